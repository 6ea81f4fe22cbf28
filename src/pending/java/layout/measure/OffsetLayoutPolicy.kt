/*
 * Turns offset into a pixel size through the density and gets one scale factor from ContentScaling
 * against the constraint bounds. It then measures the child with constraints rebuilt from the
 * scaled width and height. The reported layout size is the placeable's own measured size.
 */
package layout.measure

import geometry.SizeValues
import layout.ContentScaling
import app.ui.lambda.MeasureScope
import layout.Measurable
import mathutil.MathUtils
import packing.FloatPacking
import ui.PlacementBlock
import unit.Constraints
import unit.Density

/**
 * Measures the content at [offset] scaled uniformly to fit the incoming constraints.
 */
public class OffsetLayoutPolicy(public val offset: Long, public val density: Density) :
    Function3<MeasureScope, Measurable, Constraints, Any> {
    override operator fun invoke(
            scope: MeasureScope, measurable: Measurable, constraints: Constraints
    ): Any {
        val width = SizeValues.width(offset)
        val size = FloatPacking.packFloats(density.toPx(width), density.toPx(SizeValues.height(offset)))
        val scale = ContentScaling.computeScale(
                size,
                FloatPacking.packFloats(
                        Constraints.widthBound(constraints.value).toFloat(),
                        Constraints.heightBound(constraints.value).toFloat(),
                ),
        )
        // Both axes use the same scale factor, packed as two floats.
        val scaleFactor = (scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xffffffffL)
        // If offset is 100 by 50 and density.toPx doubles each value, the size is 200 by 100 px; a
        // scale of 0.5 then gives 100 and 50. Both halves carry the same factor, so the aspect
        // ratio is kept.
        val scaledWidth = MathUtils.roundToInt(Float.fromBits((scaleFactor shr 32).toInt()) * SizeValues.width(size))
        val scaledHeight = MathUtils.roundToInt(Float.fromBits((scaleFactor and 0xffffffffL).toInt()) * SizeValues.height(size))
        val placeable = measurable.measure(Constraints.copyWith(constraints.value, 0, scaledWidth, 0, scaledHeight, 5))
        return MeasureScope.layout(scope, placeable.width, placeable.height, PlacementBlock(placeable, 10))
    }
}
