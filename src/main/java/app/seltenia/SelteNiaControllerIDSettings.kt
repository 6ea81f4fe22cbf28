/*
 * Pairs a display label with a controller ID value for card sections.
 */
package app.seltenia

internal data class SelteNiaControllerIDSettings(
    val label: String,
    val value: String
)
