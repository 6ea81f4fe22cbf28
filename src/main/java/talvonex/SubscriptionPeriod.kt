/*
 * Only these two renewal intervals can be represented.
 */
package talvonex

/** How often a subscription renews, as the purchase screens and the billing repository group it. */
enum class SubscriptionPeriod {
    MONTHLY,
    YEARLY,
}
