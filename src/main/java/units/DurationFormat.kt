/*
 * Wraps packed longs in TextUnit, whose constructor is internal to Compose and reachable only with
 * these suppressions, to give Java callers TextUnit's equality and text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package units

import androidx.compose.ui.unit.TextUnit

/**
 * Compose TextUnit equality and text for text sizes held as packed long values.
 */
object DurationFormat {
    @JvmStatic
    fun sameUnit(first: Long, second: Long): Boolean = TextUnit(first) == TextUnit(second)

    @JvmStatic
    fun unitToString(value: Long): String = TextUnit(value).toString()
}
