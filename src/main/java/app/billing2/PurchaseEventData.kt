package app.billing2

import talvonex.ActiveSubscription

/**
 * One result of a purchase: on success the purchased subscription in [data], otherwise the
 * [error] that stopped it.
 */
data class PurchaseEventData(
    val success: Boolean,
    val data: ActiveSubscription?,
    val error: Exception?,
)
