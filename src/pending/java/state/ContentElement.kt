/*
 * Builds and refreshes MeasureNode instances for a modifier chain, handing each one a
 * StateHolderFlow, a mapper and a fixed vertical orientation. Equality and hashing decide whether
 * an existing node can be kept and updated through update() instead of being recreated by
 * create(), so both must use the same fields.
 */
package state

import app.flow.Orientation
import modifier.Node
import node.ModifierNodeElement
import platform.StateHolderFlow
import units.Constraints
import units.IntSize

internal class ContentElement<T>(
    val stateHolderFlow: StateHolderFlow,
    val mapper: (IntSize, Constraints) -> Pair<*, *>
) : ModifierNodeElement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContentElement<*>) {
            return false
        }
        if (stateHolderFlow != other.stateHolderFlow) {
            return false
        }
        // The mapper is compared by reference, so an equal-looking but newly allocated lambda
        // counts as a different element and triggers update().
        if (mapper !== other.mapper) {
            return false
        }
        return true
    }

    override fun create(): Node {
        val measureNode = MeasureNode()
        measureNode.stateHolderFlow = stateHolderFlow
        measureNode.mapper = mapper
        measureNode.orientation = Orientation.Vertical
        return measureNode
    }

    override fun update(node: Node) {
        val measureNode = node as MeasureNode
        measureNode.stateHolderFlow = stateHolderFlow
        measureNode.mapper = mapper
        measureNode.orientation = Orientation.Vertical
    }

    /**
     * Combines the constant Vertical orientation with mapper and flow hashes, so elements that are
     * equal under equals() always hash alike.
     */
    override fun hashCode(): Int {
        return Orientation.Vertical.hashCode() +
                ((mapper.hashCode() +
                        (stateHolderFlow.hashCode() * 31)
                ) * 31
                )
    }
}
