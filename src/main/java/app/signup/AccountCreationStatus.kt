package app.signup

/**
 * Status of the create-account screen (CreateAccountUiState.status). The statuses are the
 * singletons beside it (IdleAccount, LoadingAccount, AccountCreationSuccess, ...); abstract, not
 * sealed, because those singletons are Java classes and Java cannot extend a Kotlin sealed class.
 */
abstract class AccountCreationStatus
