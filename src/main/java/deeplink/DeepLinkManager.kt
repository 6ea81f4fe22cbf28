package deeplink

/**
 * Deep links waiting for the home web view; the web view client takes one per finished page.
 */
class DeepLinkManager {
    var pendingLinks: MutableList<DeepLinkData> = ArrayList()
}
