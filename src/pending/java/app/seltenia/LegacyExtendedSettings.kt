/*
 * Bundles categories, services, GDPR and CCPA options, TCF and UI content, version data and
 * timestamps into one settings value; every field has a default, so LegacyExtendedSettings() is an
 * empty instance.
 */
package app.seltenia

import app.handlers.BannerContent
import app.login.MultiSlotHolder
import com.usercentrics.sdk.v2.settings.data.CCPASettings

/**
 * controllerId is the only var, so it alone can be reassigned after construction.
 */
internal data class LegacyExtendedSettings(
    val categories: List<GdprCategory> = listOf(),
    val services: List<Service> = listOf(),
    val gdpr: GdprOptions? = null,
    val ccpa: CCPASettings? = null,
    var controllerId: String = "",
    val id: String = "",
    val isTcfEnabled: Boolean = false,
    val showFirstLayerOnVersionChange: List<String> = listOf(),
    val tcfui: BannerContent? = null,
    val ui: MultiSlotHolder? = null,
    val version: String = "",
    val framework: String? = null,
    val restoredSessionLastInteractionTimestamp: Long? = null,
    val renewConsentsTimestampInSeconds: Long? = null
)
