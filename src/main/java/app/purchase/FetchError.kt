/*
 * Three load outcomes; a missing Google account is kept apart from ERROR.
 */
package app.purchase

/**
 * Outcome of loading the manage subscription screen (PurchaseViewModel.purchaseStatus).
 */
enum class FetchError {
    SUCCESS,
    ERROR,
    GOOGLE_ACCOUNT_MISSING,
}
