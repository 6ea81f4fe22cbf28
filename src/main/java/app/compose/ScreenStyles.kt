/*
 * Declares the text sizes, font families and text colour that themed screen content is styled
 * from.
 */
package app.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

/** The four text sizes the theme typography of [ScreenContentLambda] kind 0 is built from. */
class Dimensions(
    val bodyTextSize: TextUnit,
    val labelTextSize: TextUnit,
    val titleTextSize: TextUnit,
    val headlineTextSize: TextUnit,
)

/**
 * The theme's two font families: primary for body and label text, secondary for titles and
 * headlines. The app ships no font resources here, so both are the platform default.
 */
object AppFonts {
    /**
     * Both families are the same default font, so body and title text differ only by size until
     * one of them is changed here.
     */
    val primary: FontFamily = FontFamily.Default
    val secondary: FontFamily = FontFamily.Default
}

/** Colours of a themed text; [ScreenContentLambda]'s default kind reads only the text colour. */
class Palette(val textColor: Color)
