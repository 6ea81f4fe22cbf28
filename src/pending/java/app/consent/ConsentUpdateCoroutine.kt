package app.consent

/**
 * Only delegates to fetchConsentSettings, and its failures propagate to the caller.
 */
suspend fun ConsentManager.consentUpdateCoroutine() {
   fetchConsentSettings()
}
