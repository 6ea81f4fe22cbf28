/*
 * Gives the units of an offer's duration, each with a one-letter code and a lowercase count label.
 */
package com.velnevo.readingeggs.android.domain.model.purchases

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TimeScale {
    DAY, WEEK, MONTH, YEAR;

    val code get() = when (this) {
        DAY -> "d"
        WEEK -> "w"
        MONTH -> "m"
        YEAR -> "y"
    }

    /**
     * Singular only for a count of exactly 1, so MONTH gives "month" for 1 and "months" for 0 or
     * 3.
     */
    fun toCountLabel(count: Int) = if (count == 1) name.lowercase() else "${name}s".lowercase()

    companion object
}
