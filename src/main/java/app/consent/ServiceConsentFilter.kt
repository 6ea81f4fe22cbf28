/*
 * Lists the services callers can query consent for, each by its template id.
 */
package app.consent

/**
 * A service whose consent [ConsentManager.requestConsent] looks up, by its Usercentrics template id
 * (the ids [ConsentManager.applyConsents] handles).
 */
enum class ServiceConsentFilter(val templateId: String) {
    APPSFLYER_SDK("Gx9iMF__f"),
    POSTHOG("uRoG9JxhEUtI4V"),
}
