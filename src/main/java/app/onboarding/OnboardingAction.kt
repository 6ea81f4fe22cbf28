package app.onboarding

/**
 * Intents of the child onboarding screens, handled by onboarding.ChildIntroductionViewModel.
 */
sealed class OnboardingAction

/** The name AddChild and GetStudentRecommendation give their base. */
typealias ParentIntroductionUtils = OnboardingAction

/** Back from the first screen. */
object ChildBackIntent : OnboardingAction()

/** Log out instead of adding a child. */
object ChildLogoutIntent : OnboardingAction()

/** Open the kidSAFE seal page. */
object OpenKidSafeIntent : OnboardingAction()

/** The screen handled the last event; back to idle. */
object ChildIdleIntent : OnboardingAction()

/** Go on from the recommendation to the child's first lesson. */
object GotoNextScreenIntent : OnboardingAction()
