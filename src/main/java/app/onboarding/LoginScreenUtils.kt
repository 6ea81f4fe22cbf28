package app.onboarding

/**
 * Base of the child onboarding events (AddChildSuccessEvent, GotoNextScreenEvent, …) carried in
 * [AddPersonalisedChildState.status]; the event files name it LoginScreenUtils.
 */
abstract class LoginScreenUtils
