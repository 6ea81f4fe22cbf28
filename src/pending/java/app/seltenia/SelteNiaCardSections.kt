package app.seltenia

/**
 * Wraps card sections so they can be passed as SelteNiaModel content.
 */
internal class SelteNiaCardSections(
    val cardUISections: List<SelteNiaCardUISection>
): SelteNiaModel
