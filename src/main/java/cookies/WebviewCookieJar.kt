/*
 * Stores each response cookie in CookieManager under the response URL, and rebuilds request
 * cookies by parsing the header string CookieManager returns.
 */
package cookies

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * OkHttp cookie jar backed by the WebView [CookieManager], so HTTP calls and WebView pages share
 * one cookie store.
 */
class WebviewCookieJar(private val cookieManager: CookieManager) : CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()
        for (cookie in cookies) {
            cookieManager.setCookie(urlString, cookie.toString())
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = cookieManager.getCookie(url.toString()) ?: return emptyList()
        // The string holds only name=value pairs split by semicolons; pairs that fail to parse are
        // skipped.
        return cookies.split(";").mapNotNull { Cookie.parse(url, it.trim()) }
    }
}
