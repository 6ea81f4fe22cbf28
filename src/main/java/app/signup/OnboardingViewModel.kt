/*
 * Drives the add-child step that follows sign-up. It exposes a `StateFlow` of
 * `AccountCreationStatus` that starts at loading. `handleIntent` maps each intent to a new status,
 * and for `AddChild` it launches `addChild` when the device is online. `welcomeMessage` is fixed
 * once at construction from the current user's onboarding state and subscription phase.
 * Construction needs `userRepository` to also be a `NextGenSsoSessionManager`.
 */
package app.signup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.util.combineLatest as combineLiveData
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker as AnalyticsManager
import analytics.SimpleAnalyticsEvent
import app.events.BaseViewModel
import app.notify.NetworkMonitor
import app.subscription.NextGenSsoSessionManager
import app.subscription.StudentRepository
import app.subscription.UserRepository
import talvonex.StudentDetails
import app.signup.AccountCreationGenericFailure.INSTANCE as AccountCreationGenericFailure
import app.signup.IdleAccount.INSTANCE as IdleAccount
import app.signup.LoadingAccount.INSTANCE as LoadingState

internal class OnboardingViewModel(
    private val studentRepository: StudentRepository,
    internal val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val networkMonitoringUtil: NetworkMonitor,
) : BaseViewModel() {

    init {
    }

    /**
     * All status changes go through `_state`, and callers only see the read-only `state`.
     */
    private val _state = MutableStateFlow<AccountCreationStatus>(LoadingState)
    val state: StateFlow<AccountCreationStatus> = _state.asStateFlow()

    /**
     * Assigned exactly once in the `init` block below. It is not recomputed if the user changes
     * later.
     */
    val welcomeMessage: String

    init {
        combineLiveData(
            MutableLiveData<String?>().map { it },
            MutableLiveData<String?>().map { it }
        )

        // The cast throws `ClassCastException` if the repository is any other type, so the view
        // model cannot be built in that case.
        val sessionManager = userRepository as NextGenSsoSessionManager
        val user = sessionManager.user

        // A null user gives a null onboarding state, which is not in the list, so this is false.
        val userNCOnboarding = user?.onboardingState in listOf(
            OnboardingState.SUBSCRIBED_NC,
            OnboardingState.PROFILE_UPDATED_NC
        )

        // For example, a user in `PROFILE_UPDATED_NC` gets the 14-day text whatever their
        // subscription details say.
        welcomeMessage = if (userNCOnboarding) {
            "Your 14 DAY FREE ACCESS has started!"
        } else {
            // A price of 0 micros marks a free phase. A null user, null details or a null price
            // never equals `0L`, so they fall through to the generic journey message.
            val userHasSubscribed = sessionManager.user?.subscriptionPhaseDetails?.priceAmountMicros == 0L
            if (userHasSubscribed) {
                val count = sessionManager.user?.subscriptionPhaseDetails?.billingPeriod?.count
                val timeScale = sessionManager.user?.subscriptionPhaseDetails?.billingPeriod?.timeScale?.toCountLabel(1)
                "Your $count-$timeScale Free trial has started!"
            } else {
                "Your learning journey has started!"
            }
        }
    }

    internal fun onEvent(intent: CreateAccountIntent) = handleIntent(intent)

    internal fun handleIntent(intent: CreateAccountIntent) {

        // Intents not listed here leave the state unchanged.
        when (intent) {
            AddChildIntent.ReloadUserIntent -> _state.value = LoadingState
            AddChildIntent.Logout -> _state.value = AddChildLogout
            is AddChildIntent.AddChild -> {
                // Connectivity is checked once, before launching. When offline, the state goes
                // straight to generic failure, and neither the repository nor analytics is called.
                if (networkMonitoringUtil.isConnected()) {
                    launch {
                        addChild(intent.firstName, intent.yearOfBirth)
                    }
                    // Both events are tracked right after `launch` returns, without waiting for
                    // `addChild`, so they fire even if adding the child later fails.
                    analyticsManager.track(
                        event = SimpleAnalyticsEvent(AnalyticsEventType.ADD_CHILD),
                    )
                    analyticsManager.track(
                        event = SimpleAnalyticsEvent(
                            AnalyticsEventType.FB_NATIVE_COMPLETE_SIGNUP
                        ),
                    )
                } else {
                    _state.value = AccountCreationGenericFailure
                }
            }

            AddChildIntent.AddChildAction -> _state.value = AddChildLoginRequested
            AddChildDone -> _state.value = IdleAccount
            AddChildIntent.LoadingSubscription -> _state.value = LoadingSubscriptionState
            else -> Unit
        }
    }

    private suspend fun addChild(
        firstName: String,
        yearOfBirth: String,
    ) {
        try {
            // A non-numeric `yearOfBirth` (`NumberFormatException`) or a missing user
            // (`NullPointerException`) is caught below and ends in generic failure.
            studentRepository.addStudent(userRepository.user!!.id, StudentDetails(firstName, yearOfBirth.toInt()))
            // On success the state moves to the same status that `AddChildAction` sets.
            _state.value = AddChildLoginRequested
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            firebaseCrashlytics.recordException(e)
            _state.value = AccountCreationGenericFailure
        }
    }
}
