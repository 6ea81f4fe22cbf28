/*
 * Static string helpers for Java callers: null-checked building, concatenation and a running hash.
 * For example, hashString(1, 31, "a") gives 1·31 + 97 = 128.
 */
package app.handlers

/**
 * Small string helpers shared by generated adapters, data-binding mappers and views.
 */
object HashUtil {
    /** Builds [text] in a builder of [capacity]; [what] names the call for the null check. */
    @JvmStatic
    fun describe(capacity: Int, text: String, what: String): String =
        checkNotNull(StringBuilder(capacity).append(text).toString()) { what }

    /** [prefix] followed by [value]. */
    @JvmStatic
    fun concat(value: Any?, prefix: String): String = prefix + value

    /**
     * A null middle appears as the text "null", as Kotlin string concatenation renders it.
     */
    @JvmStatic
    fun concat(first: String, middle: Any?, last: String): String = first + middle + last

    /** The running hash [seed] times [multiplier], plus the hash of [text] (0 for null). */
    @JvmStatic
    fun hashString(seed: Int, multiplier: Int, text: String?): Int = seed * multiplier + (text?.hashCode() ?: 0)
}
