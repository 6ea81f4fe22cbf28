/*
 * Maps a link tapped in the home web view to an ActionLink through a fixed order of checks. A
 * mailto scheme comes first, then a last path segment ending in .pdf. Last comes an "action"
 * parameter on a link under the base address. An earlier match wins, so a mailto or PDF link never
 * reaches the action lookup.
 */
package app.signup.util

import android.net.Uri
import app.purchase.ActionLink
import app.purchase.ActionLinkType
import app.remoteconfig.RemoteConfigRepository

object SignUpUtils {
    /**
     * Resolves a link from the home web view to the app action it asks for, or returns null when
     * the web view should load the link itself. A mailto link sends an email and a link to a .pdf
     * file opens it; a link under [baseUrl] with an "action" query parameter names its action by
     * the [ActionLinkType] name in any case, and a name not known here resolves to UNKNOWN. The
     * action works on the link's "url" parameter when it has one, else on the link itself.
     * [remoteConfig] is taken as the callers pass it; nothing in it is read here.
     */
    @JvmStatic
    fun resolveDeepLink(uri: Uri, baseUrl: String, remoteConfig: RemoteConfigRepository): ActionLink? {
        if (uri.scheme == "mailto") {
            return ActionLink(ActionLinkType.SEND_EMAIL, uri)
        }
        if (uri.lastPathSegment?.endsWith(".pdf", ignoreCase = true) == true) {
            return ActionLink(ActionLinkType.OPEN_PDF, uri)
        }
        // Opaque links go back to the web view here, because getQueryParameter throws on an opaque
        // Uri.
        if (uri.isOpaque || !uri.toString().startsWith(baseUrl)) {
            return null
        }
        val action = uri.getQueryParameter("action") ?: return null
        // For example, action=open_pdf resolves to OPEN_PDF, and action=foo to UNKNOWN.
        val type = ActionLinkType.entries.firstOrNull { it.name.equals(action, ignoreCase = true) }
            ?: ActionLinkType.UNKNOWN
        val link = uri.getQueryParameter("url")?.let { Uri.parse(it) } ?: uri
        return ActionLink(type, link)
    }
}
