package app.purchase

/**
 * Why the purchase sheet's products could not be shown.
 */
enum class PurchaseState {
    IS_BILLING_ERROR,
    IS_NETWORK_ERROR,
}
