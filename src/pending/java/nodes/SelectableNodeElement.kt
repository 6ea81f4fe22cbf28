/*
 * Describes a selectable node whose selection is a shared SelectionState object rather than a
 * plain flag, so that the node can be built once and then updated in place. create builds a
 * SelectableNode from the colors, text style, enabled flag, interaction source and click handler,
 * then attaches the selection. update reuses an existing node and invalidates it only when a
 * different selection object arrives. It always pushes the other parameters. equals checks
 * selection and onClick by reference and the remaining fields by value.
 */
package nodes

import androidx.datastore.preferences.protobuf.L_2
import foundation.BackIntent
import interaction.SelectableColors
import modifier.ComposeUtils
import modifier.PredefinedUIServiceContent
import node.Node
import semantics.InteractionSource
import state.SelectionState

internal class SelectableNodeElement(
    val selection: SelectionState,
    val colors: SelectableColors?,
    val textStyle: BackIntent?,
    val enabled: Boolean,
    val interactionSource: InteractionSource,
    val onClick: () -> Unit
) : PredefinedUIServiceContent() {
    override fun create(): Node {
        val node = SelectableNode(colors, textStyle, false, enabled, null, interactionSource, onClick)
        node.selection = selection
        return node
    }

    /**
     * The cast throws ClassCastException if update receives any node other than a SelectableNode.
     */
    override fun update(node: Node) {
        val selectableNode = node as SelectableNode
        val current = selectableNode.selection
        val target = this.selection
        // This is a reference comparison. A different SelectionState object triggers invalidation
        // even if it holds the same content, while changes inside the same object do not.
        if (current !== target) {
            selectableNode.selection = target
            ComposeUtils.invalidate(selectableNode)
        }
        selectableNode.updateParameters(colors, textStyle, false, enabled, null, interactionSource, onClick)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val element = other as SelectableNodeElement
        // Selection is compared by reference here as well, matching the check in update.
        if (selection !== element.selection) return false
        if (colors != element.colors) return false
        if (textStyle != element.textStyle) return false
        if (enabled != element.enabled) return false
        if (!interactionSource.equals(element.interactionSource)) return false
        return onClick === element.onClick
    }

    override fun hashCode(): Int {
        // The hash starts from selection's hash and folds in colors and textStyle, with null
        // contributing 0, before the remaining fields and onClick's hash are added.
        val hashCode = selection.hashCode() * 31
        val selectableColors = colors
        val hashCode2 = (hashCode + (selectableColors?.hashCode() ?: 0)) * 31
        val style = textStyle
        return L_2.B(
            interactionSource.value,
            L_2.e(L_2.e((hashCode2 + (style?.hashCode() ?: 0)) * 31, 31, false), 31, enabled),
            31
        ) + onClick.hashCode()
    }
}
