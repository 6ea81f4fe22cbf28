/*
 * Holds the fixed colour sets and the font used to draw the welcome screen's gradient buttons and
 * title.
 */
package app.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * The welcome buttons' gradients and bottom edges: the primary set for the app, the secondary set
 * for the MSP variant (the welcome screen's accent is one of the two start colours).
 */
class GradientColors(
    val primaryStart: Color,
    val primaryEnd: Color,
    val primaryBorder: Color,
    val secondaryStart: Color,
    val secondaryEnd: Color,
    val secondaryBorder: Color,
)

/**
 * One shared instance whose fields are all val; each set runs start, end, then border, and a
 * different palette needs a new GradientColors.
 */
val DefaultGradientColors = GradientColors(
    primaryStart = Color(0xFF43A047),
    primaryEnd = Color(0xFF2E7D32),
    primaryBorder = Color(0xFF1B5E20),
    secondaryStart = Color(0xFF1E88E5),
    secondaryEnd = Color(0xFF1565C0),
    secondaryBorder = Color(0xFF0D47A1),
)

/** The welcome screen's title font; the app's own font files are not in the sources. */
val AppFontFamily: FontFamily = FontFamily.SansSerif
