/*
 * Purchase outcomes; an already owned product is told apart from other failures.
 */
package app.purchase

/**
 * Outcome of a purchase (PurchaseSubscriptionsViewModel.purchaseResultEvent).
 */
enum class FetchResult {
    SUCCESS,
    FAILURE,
    FAILURE_ALREADY_OWNED,
}
