/*
 * Holds the create-account screen's dependencies and its single stream of interaction events.
 * eventFlow starts at IdleState and is written by LoadSourcesCoroutine, which init starts, and by
 * SaveProfileCoroutine. The fragment reads the read-only uiState view of it. Both coroutines reach
 * the repositories through this object and cast them to ParentRepositoryImpl and
 * NextGenSsoSessionManager, so those implementations are required.
 */
package app.signup

import analytics.ParentOnlyAnalyticsTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.events.BaseViewModel
import app.events.EventLiveData
import app.events.LoadingState
import app.livedata.LiveDataUtils
import app.remoteconfig.RemoteConfigRepository
import app.subscription.NextGenSsoSessionManager
import app.subscription.ParentRepository
import app.subscription.ParentRepositoryImpl
import app.subscription.UserRepository
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CreateAccountViewModel(
    val parentRepository: ParentRepository,
    val userRepository: UserRepository,
    val analyticsManager: ParentOnlyAnalyticsTracker,
    val firebaseCrashlytics: FirebaseCrashlytics,
    firebaseRemoteConfigRepo: RemoteConfigRepository,
) : BaseViewModel() {

    /**
     * Reading sourceName before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sourceName: String

    /** Set by the fragment (the AppsFlyer id) before the form shows; sent with the saved profile. */
    var pendingEmail: String? = null

    /**
     * The getter is re-evaluated on every access, so it reflects sources downloaded after
     * construction. The cast throws ClassCastException for any other ParentRepository.
     */
    val sources
        get() = (parentRepository as ParentRepositoryImpl).signupSources

    init {
        val loading = LoadingState()
        val loadedContent = EventLiveData<CreateAccountStatus>()
        val navigationAction = EventLiveData<CreateAccountStatus>()

        val firstNameProvider = MutableLiveData<String>()
        val lastNameProvider = MutableLiveData<String>()
        val emailProvider = MutableLiveData("")
        val currentParent = (userRepository as NextGenSsoSessionManager).user
        // Evaluated but not used afterwards
        val isNextGenParent = currentParent?.onboardingState == OnboardingState.SUBSCRIBED_NC ||
            currentParent?.onboardingState == OnboardingState.PROFILE_UPDATED_NC
        LiveDataUtils.combine(
            LiveDataUtils.combine(
                firstNameProvider.map { it.isNotBlank() },
                lastNameProvider.map { it.isNotBlank() }
            ),
            emailProvider.map { it.isNotBlank() }
        )

        // Load the signup sources; the state flow below is assigned only after this launch
        launch { LoadSourcesCoroutine(this@CreateAccountViewModel)() }
    }

    /**
     * A StateFlow keeps only its latest value and skips a value equal to the current one, so a
     * collector may not see every intermediate state.
     */
    val eventFlow = MutableStateFlow<CreateAccountInteractionEvent>(IdleState)
    val uiState = eventFlow.asStateFlow()
}
