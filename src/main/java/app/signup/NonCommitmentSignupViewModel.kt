/*
 * Starts a trial subscription for the stored user and reports the outcome once through result,
 * with progress started before the work and stopped on every exit. isPersonalised is fixed at
 * construction from the user's onboarding state. confirmNonCommitment re-reads the user, asks the
 * parent repository for the trial, and then writes an updated onboarding state back through the
 * user repository. An analytics event is tracked after each attempt that gets past the id check,
 * whether it succeeded or failed.
 */
package app.signup

import com.velnevo.readingeggs.android.domain.errors.UserAlreadyHasTrialException
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import retrofit2.HttpException
import app.events.BaseViewModel
import app.events.EventLiveData
import app.events.LoadingState
import app.subscription.ParentRepository
import app.subscription.UserRepository
import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker
import analytics.SimpleAnalyticsEvent
import timber.log.Timber

class NonCommitmentSignupViewModel(
        private val parentRepository: ParentRepository,
        private val userRepository: UserRepository,
        private val analyticsManager: ParentOnlyAnalyticsTracker,
        private val firebaseCrashlytics: FirebaseCrashlytics
) : BaseViewModel() {

    val progress = LoadingState()

    val result = EventLiveData<ResultStatus>()

    /**
     * Read once in init, so later changes to the stored user's onboarding state do not update it.
     */
    val isPersonalised: Boolean

    init {
        val user = userRepository.user
        isPersonalised = user?.onboardingState?.isPersonalisedOnboardingState == true
    }

    // Adds a trial subscription for the current user and moves the user to the matching onboarding state.
    fun confirmNonCommitment() {
        Timber.d("beginConfirmNC")
        progress.start()
        launch {
            val userId = userRepository.user?.id
            // A null or blank id ends with FAILURE before any network call and also skips the
            // analytics event at the end.
            if (userId.isNullOrBlank()) {
                progress.stop()
                result.send(ResultStatus.FAILURE)
                return@launch
            }

            try {
                parentRepository.addTrialSubscription(userId)
                // Re-reads the user rather than using isPersonalised, so the branch reflects the
                // state at this moment.
                if (userRepository.user?.onboardingState?.isPersonalisedOnboardingState == true) {
                    // The stored user is replaced by a copy with the new state, and nothing is
                    // written if the user has become null.
                    userRepository.user?.let { userRepository.setCurrentUser(it.copy(onboardingState = OnboardingState.NCTRIAL_PO)) }
                } else {
                    userRepository.user?.let { userRepository.setCurrentUser(it.copy(onboardingState = OnboardingState.SUBSCRIBED_NC)) }
                }
                progress.stop()
                result.send(ResultStatus.SUCCESS)
            } catch (e: UserAlreadyHasTrialException) {
                progress.stop()
                result.send(ResultStatus.SUCCESS)
            } catch (e: HttpException) {
                progress.stop()
                firebaseCrashlytics.recordException(e)
                result.send(ResultStatus.FAILURE)
                Timber.e(e, "Impossible to create $e.")
            } catch (e: Throwable) {
                progress.stop()
                result.send(ResultStatus.FAILURE)
                firebaseCrashlytics.recordException(e)
                Timber.e(e, "Impossible to create $e.")
            }
            analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.NON_COMMITMENT_SIGNUP, null))
        }
    }
}
