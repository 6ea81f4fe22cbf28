/*
 * Wraps raw floats in Dp so Java callers get Dp's equality and its text form, such as "16.0.dp"
 * for 16f.
 */
package units

import androidx.compose.ui.unit.Dp

/**
 * Compose Dp equality and text for dimensions held as plain floats.
 */
object DimensionFormat {
    @JvmStatic
    fun sameDimension(first: Float, second: Float): Boolean = Dp(first) == Dp(second)

    @JvmStatic
    fun dimensionToString(value: Float): String = Dp(value).toString()
}
