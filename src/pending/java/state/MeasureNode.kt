/*
 * Measures its single child and, from the child's size, derives an anchor set and target through
 * mapper, pushing them into a StateHolderFlow. Lookahead passes update anchors only once until
 * onReset clears measured; other passes update them every time.
 */
package state

import app.callbacks.ActionCallback
import app.flow.Orientation
import layout.Measurable
import layout.MeasureResult
import app.ui.lambda.MeasureScope
import modifier.Node
import node.MeasureModifier
import platform.StateHolderFlow
import snapshot.MutableValue
import units.Constraints
import units.IntSize

class MeasureNode : Node(), MeasureModifier {
    lateinit var stateHolderFlow: StateHolderFlow
    lateinit var mapper: (IntSize, Constraints) -> Pair<*, *>
    lateinit var orientation: Orientation
    var measured: Boolean = false

    override fun onReset() {
        measured = false
    }

    override fun measure(measureScope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        val placeable = measurable.measure(constraints)
        // Runs on every non-lookahead pass, but only on the first lookahead pass after a reset.
        if (!measureScope.isLookingAhead() || !measured) {
            // Width in the high 32 bits, height in the low 32 bits.
            val packedSize = (placeable.height.toLong() and 0xffffffffL) or (placeable.width.toLong() shl 32)
            val pair = mapper(IntSize(packedSize), Constraints(constraints))
            val stateHolderFlow = this.stateHolderFlow
            val anchors = pair.first as AnchorSet
            // Only a change of anchors writes state, so repeated measures with the same anchor set
            // cost nothing.
            if (stateHolderFlow.anchors() != anchors) {
                (stateHolderFlow.anchorsState as MutableValue).setValue(anchors)
                val mutex = (stateHolderFlow.lockOwner as LockOwner).mutex
                // tryLock does not wait: if another holder owns the mutex, the target is recorded
                // as pending instead of being applied now.
                val locked = mutex.tryLock()
                val target = pair.second
                if (locked) {
                    try {
                        val offsetHolder = stateHolderFlow.offsetState as OffsetHolder
                        // The position is looked up in the anchors just written; NaN means the
                        // target has no anchor there, so the offset and pending target stay as
                        // they are.
                        val position = stateHolderFlow.anchors().positionOf(target)
                        if (!position.isNaN()) {
                            OffsetHolder.update(offsetHolder, position)
                            stateHolderFlow.setPendingTarget(null)
                        }
                        stateHolderFlow.setCurrentValue(target)
                    } finally {
                        mutex.unlock(null)
                    }
                }
                if (!locked) {
                    stateHolderFlow.setPendingTarget(target)
                }
            }
        }
        // Stays true once any lookahead pass has run, until onReset.
        measured = measureScope.isLookingAhead() || measured
        return MeasureScope.layout(
            measureScope,
            placeable.width,
            placeable.height,
            ActionCallback(measureScope, this, placeable, 12)
        )
    }
}
