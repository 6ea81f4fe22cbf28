/*
 * Carries two nullable starting values for the second layer, a CCPA toggle and a tab index, with
 * data-class equality.
 */
package app.banner

internal data class SecondLayerInitialState(
    val ccpaToggleValue: Boolean?,
    val tabIndex: Int?,
)
