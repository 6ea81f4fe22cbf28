package deeplink

/**
 * An AppsFlyer deep link waiting for the home web view: [action] is its deep_link_value (such as
 * "navigate_to_url" or "navigate_to_student_url"; a link without one opens directly) and [url] its
 * deep_link_sub1.
 */
data class DeepLinkData(val action: String?, val url: String)
