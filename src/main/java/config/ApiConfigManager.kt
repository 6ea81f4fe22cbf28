/*
 * Each method reads its system property on every call and returns the given default when the
 * property is unset, so setting the property later changes the results of later calls.
 */
package config

/**
 * Chooses the base URLs of the mobile API, the SSO token service and the redirecting links. Each defaults to the URL the
 * code passes in; a system property points a run at another server.
 */
class ApiConfigManager {

    fun mobileApiBaseUrl(defaultUrl: String): String =
        System.getProperty("readingeggs.mobileApiBaseUrl") ?: defaultUrl

    fun ssoBaseUrl(defaultUrl: String): String =
        System.getProperty("readingeggs.ssoBaseUrl") ?: defaultUrl

    /** The e-mails' redirecting links: their base URL, which a system property points elsewhere. */
    fun redirectLinkBaseUrl(defaultUrl: String): String =
        System.getProperty("readingeggs.redirectLinkBaseUrl") ?: defaultUrl
}
