/*
 * Wraps a Snapshot in a modifier element whose nodes are StateNode. Elements are equal only when
 * they hold the very same snapshot instance.
 */
package state

import controls.Snapshot
import modifier.Node
import node.ComposeUtils
import node.ModifierNodeElement

class StateElement(val snapshot: Snapshot) : ModifierNodeElement() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StateElement) {
            return false
        }
        return snapshot === other.snapshot
    }

    override fun create(): Node {
        val stateNode = StateNode()
        stateNode.snapshot = snapshot
        return stateNode
    }

    override fun update(node: Node) {
        val stateNode = node as StateNode
        stateNode.snapshot = snapshot
        // Only updates invalidate; a fresh node from create() gets its snapshot without this call.
        ComposeUtils.invalidate(stateNode)
    }

    override fun hashCode(): Int {
        return snapshot.hashCode()
    }
}
