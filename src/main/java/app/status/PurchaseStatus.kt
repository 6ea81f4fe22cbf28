package app.status

/**
 * Status of the confirm-purchase screen (ConfirmPurchaseState.status). The statuses are the
 * singletons in app.signup (Success, NoCommitment, LogoutSubscription, ...); abstract, not sealed,
 * because those singletons are Java classes and Java cannot extend a Kotlin sealed class.
 */
abstract class PurchaseStatus
