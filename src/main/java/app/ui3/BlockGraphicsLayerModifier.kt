/*
 * Measures a single child with the incoming constraints, reports the child's size unchanged, and
 * places the child at the origin inside a graphics layer set up by block. The placement itself is
 * done by SwitchLambda kind 0, which receives the measured child and this node.
 */
package app.ui3

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.node.LayoutModifierNode


class BlockGraphicsLayerModifier(
    var block: GraphicsLayerScope.() -> Unit
) : androidx.compose.ui.Modifier.Node(), LayoutModifierNode {
    /**
     * With false, Compose does not invalidate this node by itself after an update, so assigning a
     * new block does not, on its own, re-run measure or placement.
     */
    override val shouldAutoInvalidate get() = false

    override fun MeasureScope.measure(measurable: Measurable, constraints: androidx.compose.ui.unit.Constraints): MeasureResult {
        val measured = measurable.measure(constraints)
        return layout(measured.width, measured.height, placementBlock = SwitchLambda(0, measured, this) as androidx.compose.ui.layout.Placeable.PlacementScope.() -> Unit)
    }

    override fun toString() = "BlockGraphicsLayerModifier(block=$block)"
}
