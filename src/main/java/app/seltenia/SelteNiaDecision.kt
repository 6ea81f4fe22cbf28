/*
 * Holds a service ID together with a map of named decision values.
 */
package app.seltenia

internal data class SelteNiaDecision(
    val serviceId: String,
    val values: Map<String, Any>
) {
    companion object
}
