/*
 * Reads and writes cookies for one fixed base URL in the WebView cookie store. Construction sets a
 * force_domain_code cookie when a forced domain code is stored in preferences. Written values are
 * Base64 encoded, and reads return the URL-decoded raw value.
 */
package app.session2

import android.util.Base64
import android.webkit.CookieManager
import config.ApiConfigManager
import java.net.URLDecoder
import timber.log.Timber

class SessionCookieManager(
    val jsonParser: JsonParser,
    private val apiConfigManager: ApiConfigManager,
    sharedPreferencesStorage: PreferencesStorage,
    private val webviewCookieManager: CookieManager,
) {
    private val BASE_COOKIE_URL = "https://app.example/"

    init {
        val forceDomainCode =
            sharedPreferencesStorage.sharedPreferences.getString(
                "com.velnevo.readingeggs.android.domain.session.force_domain_code", null
            )

        if (!forceDomainCode.isNullOrBlank())
            webviewCookieManager.setCookie(
                BASE_COOKIE_URL, buildCookieString("force_domain_code", "nz", shouldEncodeValue = false)
            )
        else
            webviewCookieManager.setCookie(BASE_COOKIE_URL, "")
    }

    fun readCookie(cookieName: String): String? {
        val cookiesString = webviewCookieManager.getCookie(BASE_COOKIE_URL)
        // Cookies are split on semicolons and the first one whose name matches exactly is chosen.
        // Everything after its first '=' is kept, so Base64 padding such as "YQ==" survives.
        val cookieValue = cookiesString?.split(";")?.firstOrNull { cookie ->
            val pair = cookie.trim().split("=")
            pair.size >= 2 && pair[0] == cookieName
        }?.substringAfter("=")
        Timber.d("$cookieName cookie found: $cookieValue")
        // Plus signs are escaped before decoding so they stay as '+' instead of becoming spaces,
        // e.g. "a+b%3D" decodes to "a+b=".
        return cookieValue?.let { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
    }

    fun writeCookie(key: String, value: String) {
        val cookieString = buildCookieString(key, value, shouldEncodeValue = true )
        Timber.d("----- START Writing Cookie $key -----")
        Timber.d("JSON value: $value")
        Timber.d("Final Cookie String: $cookieString")
        Timber.d("----- END Writing Cookie $key   -----")
        webviewCookieManager.setCookie(BASE_COOKIE_URL, cookieString)
    }

    fun buildCookieString(
        cookieName: String, rawValue: String, shouldEncodeValue: Boolean
    ): String {
        val valueToPut = if (shouldEncodeValue)
            // NO_WRAP leaves no line breaks in the encoded value, e.g. "ab" becomes "YWI=".
            Base64.encodeToString(rawValue.toByteArray(), Base64.NO_WRAP)
        else
            rawValue
        return "$cookieName=$valueToPut; Path=/"
    }
}
