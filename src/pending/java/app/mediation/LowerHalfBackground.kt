package app.mediation

import app.compose.AppDimensions
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a rounded rectangle over the lower half of the area, reaching 5px below it.
 */
internal fun lowerHalfBackground(dimensions: AppDimensions, color: Color): DrawScope.() -> Unit = {
    drawRoundRect(
        color = color,
        size = Size(size.width, size.height / 2f + 5f),
        topLeft = Offset(0f, size.height / 2f),
        cornerRadius = CornerRadius(dimensions.cornerRadius.toPx()),
    )
}
