/*
 * One history record holding action, status, consent type, language and a millisecond timestamp.
 */
package app.seltenia

data class LegacyConsentHistoryEntry(
    val action: ConsentAction,
    val status: Boolean,
    val type: ConsentType,
    val language: String,
    val timestampInMillis: Long
)
