/*
 * Three restore outcomes: something restored, nothing to restore, or a failure.
 */
package app.purchase

/**
 * Outcome of restoring purchases (PurchaseSubscriptionsViewModel.restoreState).
 */
enum class PurchaseOrigin {
    PURCHASE_RESTORED,
    NO_PURCHASES,
    ERROR,
}
