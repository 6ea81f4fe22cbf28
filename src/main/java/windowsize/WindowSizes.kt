/*
 * Converts the activity window's pixel size to dp using the display density, then classes each
 * axis on its own.
 */
package windowsize

import android.app.Activity
import app.ui.components.SizeClass
import app.ui.components.WindowSize

/**
 * The size classes of [activity]'s window as it is now: width below 600dp is compact, below 840dp
 * medium; height below 480dp is compact, below 900dp medium; larger is expanded.
 */
fun getWindowSize(activity: Activity): WindowSize {
    val metrics = activity.resources.displayMetrics
    val density = metrics.density
    // The decor view's size is used once it is above 0; before layout it is 0, and the display
    // metrics are used instead. Example: 1080 px at density 2.625 is about 411 dp, which is
    // Compact, and 2000 px is about 762 dp, which is Medium.
    val widthDp = activity.window.decorView.width.takeIf { it > 0 }?.let { it / density } ?: (metrics.widthPixels / density)
    val heightDp = activity.window.decorView.height.takeIf { it > 0 }?.let { it / density } ?: (metrics.heightPixels / density)
    val width = when {
        widthDp < 600f -> SizeClass.Compact
        widthDp < 840f -> SizeClass.Medium
        else -> SizeClass.Expanded
    }
    val height = when {
        heightDp < 480f -> SizeClass.Compact
        heightDp < 900f -> SizeClass.Medium
        else -> SizeClass.Expanded
    }
    return WindowSize(width, height)
}
