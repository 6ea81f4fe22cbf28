/*
 * Both helpers treat the long as a packed Compose Color, so comparison and text follow Color's own
 * rules.
 */
package app.ui3

import androidx.compose.ui.graphics.Color

/**
 * Compose Color equality and text for colors held as packed long values.
 */
object BrushConstants {
    @JvmStatic
    fun sameColor(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    @JvmStatic
    fun colorToString(color: Long): String = Color(color.toULong()).toString()
}
