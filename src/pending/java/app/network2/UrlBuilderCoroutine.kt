/*
 * Runs as a suspend function over WorkScope. It reads the settings bundle, returns early when its
 * config is disabled, and picks a host: domains.c when domains.a() is true, otherwise a host
 * chosen by region ordinal. The query string is then built and posted through the requester in the
 * secondary slot.
 */
package app.network2

import app.mediation.EventType
import app.network.HttpRequester
import setup.SettingsHolder
import tasks.WorkScope
import time.Clock
import kotlin.random.Random

/**
 * Builds the uct request URL and sends it when the loaded settings enable it.
 */
class UrlBuilderCoroutine(
    val settings: BuildServicesContinuation,
    val eventType: EventType,
    val settingsId: String,
    val cacheBuster: String?
) : suspend (WorkScope) -> Unit {

    override suspend fun invoke(scope: WorkScope) {
        // The !! throws if the settings bundle has not been loaded before this runs.
        val bundle = settings.services.settingsBundle!!

        // If disabled, do not build
        if (!bundle.config.enabled) return

        val slots = settings.slots
        // The timestamp is followed directly by a random 0 to 9999, so 123 and 42 give "12342".
        val cb2 = "" + Clock().timestamp() + Random.nextInt(10_000)

        val primary = slots.primary as SettingsHolder
        val domains = primary.domains
        val consentHost = if (domains.a()) {
            domains.c
        } else {
            // Any region past the first two throws NoWhenBranchMatchedException.
            when (primary.region.ordinal) {
                0 -> "https://uct.service.usercentrics.eu"
                1 -> "https://uct.eu.usercentrics.eu"
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The cacheBuster parameter fills abv, not cb, and null leaves abv empty.
        val abVariant = cacheBuster ?: ""

        val base = buildString {
            append(consentHost)
            append("/uct?v=1&sid=")
            append(settingsId)
            append("&t=")
            append(eventType.value)
            append("&r=")
            // A null tertiary slot is appended as the text "null".
            append(slots.tertiary as String?)
            append("&abv=")
            append(abVariant)
            append("&cb=")
            append(cb2)
        }

        (slots.secondary as HttpRequester).post(null, base, "")
    }
}
