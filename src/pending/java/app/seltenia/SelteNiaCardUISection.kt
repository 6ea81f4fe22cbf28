/*
 * Groups cards under an optional title, with an optional controller ID and exempt service IDs.
 */
package app.seltenia

internal data class SelteNiaCardUISection(
    val title: String?,
    val cards: List<SelteNiaCardUI>,
    val controllerID: SelteNiaControllerIDSettings? = null,
    val exemptServiceIds: List<String> = listOf()
)
