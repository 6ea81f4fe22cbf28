/*
 * Pairs a button label with an optional URL and a nullable, untyped deviceStorage list.
 */
package app.seltenia

data class SelteNiaStorageInformationButtonInfo(
    val label: String,
    val url: String?,
    val deviceStorage: ArrayList<*>?
)
