/*
 * Each step adds the value's hashCode before multiplying; hashLong(1, 31, 2L) gives (1 + 2) * 31 =
 * 93, and Int overflow wraps.
 */
package util

/**
 * Steps of a data-class style hashCode: the running hash plus the next field's hash, times the
 * multiplier.
 */
object AppUtils {
    @JvmStatic
    fun hashLong(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun hashFloat(value: Float, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
