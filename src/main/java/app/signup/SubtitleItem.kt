/*
 * Pairs a subtitle and an optional description with a drawable icon id.
 */
package app.signup

import androidx.annotation.DrawableRes

data class SubtitleItem( val subtitle: String,
                    val description: String?,
                    @DrawableRes val iconRes: Int
)
