/*
 * Holds the login screen's state and turns user intents into new view states or one-off events.
 * The screen sends LoginIntent values to handleIntent, which sets mutableState directly, starts a
 * coroutine for a login or subscription check, or posts a back-click event; observers read state
 * and events. Intents that need the network check connectivity first and switch to
 * ParcelableIntArrayState when offline instead of starting any work.
 */
package app.auth

import android.content.pm.PackageManager
import analytics.ParentOnlyAnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.billing2.BillingRepository
import app.events.BaseViewModel
import app.events.EventLiveData
import app.events.LoadingState
import app.events.ViewStateHolder
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.subscription.ParentRepository
import app.subscription.StudentRepository
import app.subscription.UserRepository
import app.util.combineLatest
import app.work.BackgroundWorkScheduler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    val userRepository: UserRepository,
    val analyticsManager: ParentOnlyAnalyticsTracker,
    val sharedPreferencesStorage: PreferencesStorage,
    val parentRepository: ParentRepository,
    val studentRepository: StudentRepository,
    val billingManager: BillingRepository,
    val firebaseRemoteConfig: RemoteConfigRepository,
    val firebaseCrashlytics: FirebaseCrashlytics,
    val packageManager: PackageManager,
    val workManager: BackgroundWorkScheduler,
    val networkMonitoringUtil: NetworkMonitor

) : BaseViewModel() {

    init {
        EventLiveData<Any>()
        ViewStateHolder()
    }

    /**
     * One-off events such as the back click go here instead of into state, so they do not replace
     * the current view state.
     */
    val _events = MutableLiveData<Event<LoginEvent>>()
    val events: LiveData<Event<LoginEvent>> = _events

    init {
        String()
        ViewStateHolder()
        val loadingSource = MutableLiveData<LoadingState>()
        val progressSource = MutableLiveData<LoadingState>()
        combineLatest(
            loadingSource.map { it != LoadingState.Idle },
            progressSource.map { it != LoadingState.Idle }
        )
    }

    val loadingState = MutableLiveData<LoadingState>()

    /**
     * The screen starts on FirstLayerV2; because StateFlow skips a value equal to the current one,
     * setting the same state again sends nothing new to collectors.
     */
    val mutableState = MutableStateFlow<LoginViewState>(LoginViewState.FirstLayerV2)
    val state: StateFlow<LoginViewState> = mutableState.asStateFlow()

    /** Whether the login screen offers the QR scan; set by the fragment from remote config. */
    val isQrScanVisible = MutableStateFlow(false)


    fun handleIntent(intent: LoginIntent) {
        when (intent) {


            is LoginIntent.LoginClickedEvent -> {

                // LoginClickedEvent returns the screen to the initial FirstLayerV2 layer.
                mutableState.value = LoginViewState.FirstLayerV2

            }

            is LoginIntent.SwitchSettings -> {

                mutableState.value = LoginViewState.SwitchSettingsState

            }

            is LoginIntent.LoginRequest -> {

                // Connectivity is read once, when the intent arrives; if the network drops
                // afterwards, the launched login still runs.
                val isNetworkAvailable = networkMonitoringUtil.isNetworkAvailable()

                if (isNetworkAvailable) {
                    // Destructures the intent by component order, so its first property is taken
                    // as the username and its second as the password.
                    val (username, password) = intent
                    // login and checkSubscriptions run inside launch, so handleIntent returns at
                    // once without waiting for them.
                    launch {
                        login(username, password, false)
                    }
                } else {
                    mutableState.value = LoginViewState.ParcelableIntArrayState
                }

            }


            is LoginIntent.RestorePurchasesCoroutine -> {
                mutableState.value = LoginViewState.RestorePurchasesState


            }

            is LoginIntent.ServiceIdStrategy -> {

                val isNetworkAvailable = networkMonitoringUtil.isNetworkAvailable()

                if (isNetworkAvailable) {
                    launch {
                        checkSubscriptions()
                    }
                } else {
                    mutableState.value = LoginViewState.ParcelableIntArrayState
                }
            }


            is LoginIntent.PurchaseMode -> {

                val isNetworkAvailable = networkMonitoringUtil.isNetworkAvailable()

                if (isNetworkAvailable) {
                    // Unlike login, the purchase intent starts no work here; it only switches
                    // state when online.
                    mutableState.value = LoginViewState.PurchaseModeState
                } else {
                    mutableState.value = LoginViewState.ParcelableIntArrayState
                }
            }

            is LoginIntent.DoeLoginShownEvent -> {
                mutableState.value = LoginViewState.PlanCardState
            }
           is LoginIntent.PurchaseOrigin -> {
                mutableState.value = LoginViewState.PurchaseOriginState
            }

            is LoginIntent.BackPressedEvent -> {
                _events.value = Event(LoginEvent.OnBackClick)
            }

        }
    }


}
