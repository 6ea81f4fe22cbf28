package app.ui3

import androidx.compose.ui.layout.Measurable as T_2
import androidx.compose.ui.layout.MeasureResult as V_2
import androidx.compose.ui.layout.MeasureScope as W_2
import androidx.compose.ui.graphics.GraphicsLayerScope as J_2
import androidx.compose.ui.node.LayoutModifierNode


class BlockGraphicsLayerModifier(
    var block: J_2.() -> Unit
) : androidx.compose.ui.Modifier.Node(), LayoutModifierNode {
    override val shouldAutoInvalidate get() = false

    override fun W_2.measure(measurable: T_2, constraints: androidx.compose.ui.unit.Constraints): V_2 {
        val measured = measurable.measure(constraints)
        // Kind 0 reads block when it runs, so a block reassigned later is used on the next
        // placement.
        return layout(measured.width, measured.height, placementBlock = SwitchLambda(0, measured, this) as androidx.compose.ui.layout.Placeable.PlacementScope.() -> Unit)
    }

    override fun toString() = "BlockGraphicsLayerModifier(block=$block)"
}
