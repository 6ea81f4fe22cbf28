package config

/**
 * Chooses the base URLs of the mobile API and the SSO token service. Each defaults to the URL the
 * code passes in; a system property points a run at another server.
 */
class ApiConfigManager {

    fun mobileApiBaseUrl(defaultUrl: String): String =
        System.getProperty("readingeggs.mobileApiBaseUrl") ?: defaultUrl

    fun ssoBaseUrl(defaultUrl: String): String =
        System.getProperty("readingeggs.ssoBaseUrl") ?: defaultUrl
}
