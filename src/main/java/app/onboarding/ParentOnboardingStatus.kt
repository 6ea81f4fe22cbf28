package app.onboarding

/**
 * Status of the parent introduction screen (ParentIntroductionState.status). The statuses are the
 * singletons beside it (IdleAction, BackAction, LogoutAction, ...); abstract, not sealed, because
 * those singletons are Java classes and Java cannot extend a Kotlin sealed class.
 */
abstract class ParentOnboardingStatus
