/*
 * Carries a font family and weight plus optional size, spacing, line-height and scale settings.
 */
package app.seltenia

internal class SelteNiaFontSettings(
    val family: String,
    val fontWeight: Int,
    val fontSize: Int?,
    val letterSpacing: Int?,
    val lineHeight: Int?,
    val scaleFactor: Float?
) {
    companion object
}
