/*
 * Product load outcomes, the same three cases as FetchError, for the purchase screen.
 */
package app.purchase

/**
 * Outcome of loading the purchase screen's products (PurchaseSubscriptionsViewModel.subscriptionLoadState).
 */
enum class LogWriter {
    SUCCESS,
    ERROR,
    GOOGLE_ACCOUNT_MISSING,
}
