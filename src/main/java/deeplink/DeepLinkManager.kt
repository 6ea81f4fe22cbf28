/*
 * Holds no logic: callers append to pendingLinks directly, and consumers remove from its front.
 */
package deeplink

/**
 * Queue of deep links MainActivity receives before the home web view can open them; each finished
 * page of the web view takes at most one from the front.
 */
class DeepLinkManager {
    var pendingLinks: MutableList<DeepLinkData> = ArrayList()
}
