/*
 * Immutable holder for customization, label texts, two layer objects and the content language; it
 * is not a data class, so instances compare by identity.
 */
package app.seltenia

import app.login.InternationalizationLabels
import app.login.MultiSlotHolder

class CustomizationBundle(
    val customization: Customization,
    val internationalizationLabels: InternationalizationLabels,
    val firstLayerV2: FirstLayerV2,
    val secondLayerV2: MultiSlotHolder,
    val contentLanguage: String
)
