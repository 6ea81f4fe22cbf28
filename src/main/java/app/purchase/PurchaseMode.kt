/*
 * Four kinds of subscription product: a single plan, combined monthly or yearly, and VIP.
 */
package app.purchase

/**
 * Kind of subscription product, read off its product id.
 */
enum class PurchaseMode {
    SINGLE,
    COMBINED_MONTHLY,
    COMBINED_YEARLY,
    VIP,
}
