/*
 * Pairs a consent status with its history; withHistory returns a copy that replaces only the
 * history.
 */
package app.seltenia

data class LegacyConsent(
    val history: List<LegacyConsentHistoryEntry>,
    val status: Boolean
) {
    fun withHistory(history: List<LegacyConsentHistoryEntry>): LegacyConsent {
        return copy(history = history)
    }
}
