package app.onboarding

/**
 * Intents of the parent introduction screen, handled by ParentOnboardingViewModel.handleIntent.
 */
sealed interface SignUpIntents2

/** Back to the idle status, so the same status can be set again later. */
object ResetAction : SignUpIntents2

object BackPressedIntent : SignUpIntents2

object LogoutIntent : SignUpIntents2

object NavigateToStudentLandingPageIntent : SignUpIntents2

object NavigateToDashBoardIntent : SignUpIntents2

/** Loads the screen's content (the learning levels). */
object ContentType : SignUpIntents2
