/*
 * Ties one switch's settings to the id of the item it controls.
 */
package app.seltenia

internal data class SelteNiaDependantSwitchSettings(
    val id: String,
    val switchSettings: SwitchSettings
)
