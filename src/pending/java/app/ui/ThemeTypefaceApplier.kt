/*
 * Handles tab callbacks in one of two modes chosen by the constructor. A Theme changes the
 * typeface of a tab's UCTextView, and a ViewPager sets the pager's current item.
 */
package app.ui

import android.graphics.Typeface
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.usercentrics.sdk.ui.components.UCTextView

internal class ThemeTypefaceApplier private constructor(
    private val kind: Int,
    private val value: Any
) : j8.d_2 {

    constructor(theme: Theme) : this(0, theme)

    constructor(viewPager: ViewPager) : this(1, viewPager)

    // kind 0 bolds the selected tab's text, kind 1 moves the view pager to the selected tab
    override fun a(tab: j8.g_2?) {
        if (kind != 0) {
            (value as ViewPager).currentItem = tab!!.b
            return
        }
        val customView: View? = tab?.c
        val view = customView as? UCTextView
        view?.setTypeface((value as Theme).fonts.typeface, Typeface.BOLD)
    }

    override fun b(tab: j8.g_2?) {
        // This returns the text to the theme typeface without bold, and pager mode ignores it.
        if (kind != 0) return
        val customView: View? = tab?.c
        val view = customView as? UCTextView
        view?.setTypeface((value as Theme).fonts.typeface)
    }

    private fun onTabReselected(tab: j8.g_2?) {}
}
