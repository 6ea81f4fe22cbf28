/*
 * Maps a purchase platform string to a card background; the match is exact and case-sensitive, so
 * "Android" or null falls to WEB.
 */
package app.platform

import app.notify.BackgroundStyle

/**
 * Picks the card background for the platform a subscription was bought on, as the Mobile Api names
 * it ("android", "ios"); any other or no platform gets the web style.
 */
object CameraPreconditions {
    fun platformColor(platform: String?): BackgroundStyle = when (platform) {
        "android" -> BackgroundStyle.ANDROID
        "ios" -> BackgroundStyle.IOS
        else -> BackgroundStyle.WEB
    }
}
