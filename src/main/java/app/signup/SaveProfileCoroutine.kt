/*
 * Saves the new parent's name, email and signup source, then advances the stored user's onboarding
 * state, reporting progress on the view model's eventFlow. It sets SavingProfile first and ends
 * with ProfileSaved. On failure it ends with ProfileSaveFailed and sends the exception to
 * Crashlytics.
 */
package app.signup

import app.subscription.NextGenSsoSessionManager
import app.subscription.ParentRepositoryImpl
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import retrofit2.HttpException

class SaveProfileCoroutine(
    val viewModel: CreateAccountViewModel,
    val firstName: String,
    val lastName: String,
    val email: String?,
    val sourceName: String
) {
    suspend operator fun invoke() {
        val current = ProfileSaveFailed
        viewModel.eventFlow.value = SavingProfile
        try {
            // first throws NoSuchElementException when no cached source has this name, and the !!
            // below throws when no user is signed in. Both end up in the Throwable branch as
            // ProfileSaveFailed.
            val source = (viewModel.parentRepository as ParentRepositoryImpl).signupSources.first { it.name == sourceName }
            val currentParent = (viewModel.userRepository as NextGenSsoSessionManager).user
            val parentId = currentParent?.id!!
            val sourceId = source.id as Int
            // Contact name and contact number keep their defaults
            viewModel.parentRepository.signupSetParent(parentId, firstName, lastName, sourceId, email = email)
            // The user is read again after the save. SUBSCRIBED_NC becomes PROFILE_UPDATED_NC, and
            // any other state becomes PROFILE_UPDATED. With no user present, the save still
            // reports ProfileSaved.
            val parent = (viewModel.userRepository as NextGenSsoSessionManager).user
            if (parent != null) {
                val updateParent = when {
                    parent.onboardingState == OnboardingState.SUBSCRIBED_NC -> parent.copy(onboardingState = OnboardingState.PROFILE_UPDATED_NC)
                    else -> parent.copy(onboardingState = OnboardingState.PROFILE_UPDATED)
                }
                (viewModel.userRepository as NextGenSsoSessionManager).setCurrentUser(updateParent)
            }
            viewModel.eventFlow.value = ProfileSaved
        } catch (exception: HttpException) {
            viewModel.eventFlow.value = current
            viewModel.firebaseCrashlytics.recordException(exception)
        } catch (exception: Throwable) {
            viewModel.eventFlow.value = current
            viewModel.firebaseCrashlytics.recordException(exception)
        }
    }
}
