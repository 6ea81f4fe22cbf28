/*
 * Hosts the banner content in an inner FrameLayout inside a themed frame and keeps that content
 * clear of the system bars. A window-insets listener stores the system-bar insets, which
 * updateBottomMargin and the non-edge-to-edge branch of applyBackgroundColor read, so both use
 * zero insets until the first dispatch. applyBackgroundColor chooses the content layout params
 * from edgeToEdge and reports the chosen color to onBarBackgroundChanged. setContentLocale stores
 * a language tag, which createLocalizedContext later turns into a context with that locale.
 */
package app.banner

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.LocaleList
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.compose.util.ComposeHelpers
import java.util.Locale

internal class BannerContainerView(
    private val context: Context,
    val theme: BannerTheme,
    val themedContext: ContextThemeWrapper,
    val edgeToEdge: Boolean,
    val position: Int,
    val onBarBackgroundChanged: (statusBar: Int?, navBar: Int?) -> Unit,
) : FrameLayout(themedContext) {

    var localeTag: String? = null
    val contentLayout: FrameLayout
    /**
     * Holds the last system-bar insets from the listener and stays Insets.NONE, all zero, until
     * insets are first dispatched.
     */
    var insetsSource: Insets = Insets.NONE
    var barMode = BarMode.NONE
    /**
     * This extra margin is added to the bottom system-bar inset; for example, 16 plus an inset of
     * 48 gives a bottom margin of 64.
     */
    var bottomInset = 0

    init {
        contentLayout = FrameLayout(themedContext).apply {
            layoutTransition = LayoutTransition().apply {
                enableTransitionType(7)
            }
        }
        addView(contentLayout)
        // The same insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            insetsSource = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            updateBottomMargin()
            insets
        }
    }

    /**
     * The safe cast skips the update when the params are not FrameLayout params, and reassigning
     * them requests a new layout.
     */
    fun updateBottomMargin() {
        (contentLayout.layoutParams as? LayoutParams)?.let { lp ->
            lp.bottomMargin = bottomInset + insetsSource.bottom
            contentLayout.layoutParams = lp
        }
    }

    fun applyStatusBarColor(color: Int?) {
        color ?: return
        // From API level 35 the method returns before it reaches the window, so the status bar
        // keeps its current color.
        if (Build.VERSION.SDK_INT >= 35) return
        (context as? Activity)?.window?.statusBarColor = color
    }

    fun createLocalizedContext(): Context {
        val tag = localeTag ?: return themedContext
        val locale = Locale.forLanguageTag(tag)
        // The current configuration is copied so that only the new context gets the changed
        // locale, not the shared resources.
        val config = Configuration(themedContext.resources.configuration)
        config.setLocales(LocaleList(locale))
        return themedContext.createConfigurationContext(config)
            .let { ContextThemeWrapper(it, R.style.AppTheme) }
    }

    fun applyBackgroundColor(color: Int?) {
        val layout = contentLayout
        if (color != null) layout.setBackgroundColor(color)

        if (edgeToEdge) {
            tag = 0
            barMode = BarMode.NONE
            layout.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.NO_GRAVITY,
            )
        } else {
            tag = -1
            barMode = BarMode.FULL_SCREEN_SAFE_AREA
            layout.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            )
            // The top and bottom padding come from the insets of the last dispatch, or zero if
            // none has arrived yet.
            layout.setPadding(
                layout.paddingLeft,
                insetsSource.top,
                layout.paddingRight,
                insetsSource.bottom,
            )
        }
        // A null color still reports white for both bars, while the layout background keeps its
        // previous color.
        val finalColor = color ?: Color.WHITE
        onBarBackgroundChanged(finalColor, finalColor)
    }

    fun setContentLocale(isoCode: String) {
        localeTag = isoCode
        // This also sets the shared default locale in ComposeHelpers, so every reader of that
        // field sees the change, not only this view.
        ComposeHelpers.defaultLocale = Locale.forLanguageTag(isoCode)
    }

    private companion object
}
