/*
 * Suspending ConsentManager extension that only calls fetchConsentSettings.
 */
package app.consent

import app.consent.ConsentManager

suspend fun ConsentManager.consentUpdateCoroutine() {
   fetchConsentSettings()
}
