package deeplink

/**
 * A deep link found by AppsFlyer: the action (deep_link_value, e.g. "navigate_to_url") and the
 * URL it opens (deep_link_sub1).
 */
data class DeepLinkData(
    val action: String?,
    val url: String
)
