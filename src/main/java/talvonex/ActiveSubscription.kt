package talvonex

/** One product of a Google Play subscription purchase the user currently owns. */
data class ActiveSubscription(
    val isActive: Boolean,
    val sku: String,
    val purchaseToken: String,
    val orderId: String,
    val obfuscatedAccountId: String?,
)
