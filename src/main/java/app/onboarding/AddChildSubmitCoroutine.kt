/*
 * Adds a child for the current user. It sets the UI to loading, posts the child with the level
 * whose name matches studentName, and records the onboarding step on the stored user. It then
 * sends two analytics events and sets success. Any thrown error sets failure and is recorded in
 * crashlytics.
 */
package app.onboarding

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import retrofit2.HttpException
import app.onboarding.CreateAccountFailureAction.INSTANCE as CreateAccountFailureAction
import app.onboarding.CreateAccountSuccessAction.INSTANCE as CreateAccountSuccessAction
import app.onboarding.IsLoadingAction.INSTANCE as IsLoadingAction

suspend fun ParentOnboardingViewModel.addChildSubmit(
    firstName: String,
    lastName: String,
    age: String?,
    studentName: String
) {
    uiState.value = uiState.value.copy(status = IsLoadingAction)
    try {
        // Throws NoSuchElementException when no loaded level has this name, which ends in the
        // Throwable branch. Because of this, levels must be filled by loadSources before this
        // runs.
        val selectedLevel = levels.first { it.name == studentName }
        parentRepository.postChild(
            (userRepository.getCurrentUser()?.id!!), firstName, lastName,
            selectedLevel.id as Int, age = age
        )
        // The user is read again after the post, and only a non-null user gets the new onboarding
        // state.
        val currentUser = userRepository.getCurrentUser()
        if (currentUser != null) {
            userRepository.setCurrentUser(currentUser.copy(onboardingState = OnboardingState.ADDED_PARENT_DETAILS_PO))
        }
        analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.PO_PARENT_DETAILS_ADDED))
        analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.FB_NATIVE_COMPLETE_SIGNUP))
        uiState.value = uiState.value.copy(status = CreateAccountSuccessAction)
    } catch (exception: HttpException) {
        uiState.value = uiState.value.copy(status = CreateAccountFailureAction)
        crashlytics.recordException(exception)
    } catch (exception: Throwable) {
        uiState.value = uiState.value.copy(status = CreateAccountFailureAction)
        crashlytics.recordException(exception)
    }
}
