/*
 * Lists the intents the parent introduction screen can send as singletons of one sealed interface,
 * so a when over them in the view model covers every case.
 */
package app.onboarding

/**
 * Intents of the parent introduction screen, handled by ParentOnboardingViewModel.handleIntent.
 */
sealed interface ParentOnboardingAction

/** Back to the idle status, so the same status can be set again later. */
object ResetAction : ParentOnboardingAction

object BackPressedIntent : ParentOnboardingAction

object LogoutIntent : ParentOnboardingAction

object NavigateToStudentLandingPageIntent : ParentOnboardingAction

object NavigateToDashBoardIntent : ParentOnboardingAction

/** Loads the screen's content (the learning levels). */
object ContentType : ParentOnboardingAction
