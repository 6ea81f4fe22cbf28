package app.ui.screens

/**
 * Status of the parent introduction screen (ParentIntroductionState.status). The statuses are the
 * singletons in app.onboarding (IdleAction, BackAction, LogoutAction, FetchSourceSuccess, ...);
 * abstract, not sealed, because most of them are Java classes and Java cannot extend a Kotlin
 * sealed class.
 */
abstract class ContextDrawableUtils
