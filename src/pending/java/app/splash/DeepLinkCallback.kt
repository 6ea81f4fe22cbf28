/*
 * Resolves a fixed series of theme attributes against the activity's theme, loads a drawable when
 * one of them resolves, and ends by letting applyThemeOverlay switch the activity to an overlay
 * theme. One TypedValue is passed through every lookup and into the overlay step, and both methods
 * are open, so a subclass can replace either stage.
 */
package app.splash

import http.HttpCallback
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import app.ui.screens.ContextDrawableUtils
import com.velnevo.readingeggs.android.features.main.MainActivity

// scheme only tells the construction sites apart; it is not stored.
open class DeepLinkCallback(val activity: MainActivity, scheme: Int) :
    HttpCallback {

    /**
     * One TypedValue is reused for every lookup, so each resolveAttribute call overwrites what the
     * previous one stored.
     */
    open fun applyThemeAttributes() {
        val typedValue = TypedValue()
        val context: Context = activity
        val theme = context.theme
        theme.resolveAttribute(2130970193, typedValue, true)
        if (theme.resolveAttribute(2130970191, typedValue, true)) {
            ContextDrawableUtils.getDrawable(context, typedValue.resourceId)
        }
        theme.resolveAttribute(2130969859, typedValue, true)
        // The overlay step resolves its own attribute into the same typedValue, so whatever the
        // earlier lookups stored is replaced before it is read.
        applyThemeOverlay(theme, typedValue)
    }

    open fun applyThemeOverlay(currentTheme: Resources.Theme, typedValue: TypedValue) {
        // The overlay is applied only when the attribute resolves to a non-zero resource ID; 0
        // means no resource.
        if (currentTheme.resolveAttribute(2130969702, typedValue, true)) {
            val overlayResID = typedValue.resourceId
            if (overlayResID != 0) {
                activity.setTheme(overlayResID)
            }
        }
    }
}
