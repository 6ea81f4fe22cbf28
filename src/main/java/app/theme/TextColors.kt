/*
 * Fixed, fully opaque Compose colours for primary and secondary text.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** Text colours of the confirm-purchase plan cards (OutlinedCardContent). */
val PrimaryTextColor = Color(0xFF212121)

val SecondaryTextColor = Color(0xFF616161)
