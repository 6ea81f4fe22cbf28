/*
 * ShaderStyle wrapping a ValueBrush with an alpha, exposing it as the brush and reporting
 * Color.UNSPECIFIED as its intrinsic size.
 */
package brush

import graphics.Brush
import graphics.Color
import graphics.ValueBrush

internal data class BrushStyle(
    val value: ValueBrush,
    override val alpha: Float,
) : ShaderStyle {

    override val intrinsicSize: Long
        get() = Color.UNSPECIFIED

    override val brush: Brush
        get() = value

}
