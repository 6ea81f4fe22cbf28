/*
 * Enumerates the places an in-app review request can come from.
 */
package app.notify

/**
 * Where an in-app review request was triggered from. EMAIL stays the first constant:
 * ContactChannelSwitchMap relies on its ordinal being 0.
 */
enum class ContactChannel {
    EMAIL,
    CERTIFICATES,
    PURCHASE,
    UPGRADE,
    DOWNGRADE,
    CROSSGRADE,
}
