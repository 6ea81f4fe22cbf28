package app.ui3

import androidx.compose.ui.graphics.Color

/**
 * Builds Compose colors as their packed long value, for Java callers.
 */
object ColorFactory {
    /** The packed value of Compose's Color(argb) for an sRGB ARGB long such as 0xFF3B4BE1. */
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
}
