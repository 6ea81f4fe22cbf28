/*
 * Holds the state of the pricing and create-account screen as LiveData plus one StateFlow. The
 * loadSubscriptionPrice extension fills screenContent, finePrint, products, hasIntroOffer and
 * priceState. The parent and action results feed accountReadiness, and clearEvents resets
 * eventLog.
 */
package app.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.events.BaseViewModel
import app.events.EventLiveData
import app.events.LoadingState
import app.billing2.BillingRepository
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.subscription.ParentRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale
import app.parent.ParentDetails as Parent
import app.util.combineLatest as combineLiveData
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpScreen
import talvonex.PricingPhaseRecord
import androidx.work.WorkManager
import app.signup.IdleAccount.INSTANCE as IdleAccount

class PricingViewModel(
    val parentRepository: ParentRepository,
    val sharedPreferencesStorage: PreferencesStorage,
    val billingManager: BillingRepository,
    val firebaseRemoteConfig: RemoteConfigRepository,
    val firebaseCrashlytics: FirebaseCrashlytics,
    workManager: WorkManager,
) : BaseViewModel() {

    val eventLog = LoadingState()

    private val pendingEvents = EventLiveData<Any>()

    /**
     * Read once, when the view model is built, so later locale changes aren't reflected.
     */
    val country = Locale.getDefault().country

    val isLoading = MutableLiveData(true)

    private val parentResult = MutableLiveData<Resource<Pair<Parent, String>>>()

    private val actionResult = MutableLiveData<Resource<Unit>>()

    /**
     * Each side maps to true only for a Resource.Success value. A source that has never been set
     * emits nothing through its map.
     */
    val accountReadiness = combineLiveData(
        parentResult.map { loadingState ->
            loadingState is Resource.Success<*>
        },
        actionResult.map { loadingState ->
            loadingState is Resource.Success<*>
        }
    )

    /**
     * Starts as null, meaning no plan is selected.
     */
    val selection = MutableLiveData<Any?>(null)

    val products = MutableLiveData<List<PricingPhaseRecord>?>(null)

    val hasIntroOffer = MutableLiveData(false)

    val screenContent = MutableLiveData<SignUpScreen>()

    val finePrint = MutableLiveData<String>()

    /**
     * Starts with null trial and price values and IdleAccount. loadSubscriptionPrice replaces only
     * the trial duration and subscription price through copy.
     */
    val priceState = MutableStateFlow(CreateAccountUiState(null, null, IdleAccount))

    /**
     * Read-only view of priceState, so writes must go through priceState.
     */
    val priceFlow = priceState.asStateFlow()

    /**
     * Observers of eventLog receive null after this call.
     */
    fun clearEvents() {
        eventLog.value = null
    }
}
