package app.login

/**
 * Base of the child onboarding events (AddChildSuccessEvent, GotoNextScreenEvent, …) carried in
 * AddPersonalisedChildState.status. The rest of this merged class (compiled Compose code of the
 * login screen) waits in src/pending's copy.
 */
abstract class LoginScreenUtils
