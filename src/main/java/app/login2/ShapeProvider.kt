/*
 * Builds a Shape whose outline is a single ellipse, using one of two preset ellipses chosen by an
 * integer variant. Each preset's constants are positions in a reference box, scaled by the real
 * width and height, so the ellipse stretches with the size and can reach past its bounds.
 */
package app.login2

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class ShapeProvider(
    private val variant: Int
) : Shape {
    companion object {
        val CircleShape =
            ShapeProvider(0)
        val OvalShape =
            ShapeProvider(1)
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val width = size.width

        val height = size.height

        val left: Float

        val top: Float

        val right: Float

        val bottom: Float

        // Variant 0 takes the first preset, and every other value, not just 1, takes the else
        // branch.
        when (this.variant) {
            0 -> { // CircleShape
                val scaleX = width / 540.0f

                val scaleY = height / 80.0f

                val centerX = scaleX * 270.0f

                val centerY = scaleY * 75.0f

                val radiusX = scaleX * 220.0f

                val radiusY = scaleY * 68.0f

                // At 540 by 80 both scales are 1, so the rect runs from (50, 7) to (490, 143), and
                // its bottom lies below the 80 height.
                left = centerX - radiusX

                top = centerY - radiusY

                right = centerX + radiusX

                bottom = centerY + radiusY
            }
            else -> { // OvalShape
                val scaleX = width / 360.0f

                val scaleY = height / 236.0f

                val centerX = scaleX * 179.67f

                val centerY = scaleY * 79.33f

                val radiusX = scaleX * 240.0f

                val radiusY = scaleY * 143.33f

                // At 360 by 236 this gives left -60.33 and right 419.67, so the ellipse is wider
                // than the box on both sides.
                left = centerX - radiusX

                top = centerY - radiusY

                right = centerX + radiusX

                bottom = centerY + radiusY
            }
        }

        val rect = Rect(left, top, right, bottom)

        val path = Path()

        path.addOval(rect, Path.Direction.CounterClockwise)

        return Outline.Generic(path)
    }
}
