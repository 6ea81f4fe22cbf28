/*
 * Describes a screen layout by its type, its header and footer content, and an ordered list of
 * content models.
 */
package app.seltenia

import app.handlers.BannerContent
import app.header.HeaderSettings
import app.layout.SelteNiaLayoutType

internal class SelteNiaLayout(
    val layout: SelteNiaLayoutType,
    val headerSettings: HeaderSettings,
    val footerSettings: BannerContent,
    val contentSettings: List<SelteNiaModel>
) {

    companion object {
        /**
         * Exposes SHEET as the shared default layout type.
         */
        val DEFAULT_LAYOUT = SelteNiaLayoutType.SHEET
    }
}
