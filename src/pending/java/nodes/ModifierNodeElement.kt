/*
 * Describes a toggleable node's inputs so that the node can be built once and then updated in
 * place. create builds a ModifierNode from the stored colors, text style, enabled flag,
 * interaction source and click handler, then sets its selected flag. update reuses an existing
 * node, invalidates it only when the selected flag changes, and always pushes the other
 * parameters. equals compares every field, and it compares the click handler by identity.
 */
package nodes

import androidx.datastore.preferences.protobuf.L_2
import foundation.BackIntent
import interaction.SelectableColors
import modifier.ComposeUtils
import modifier.PredefinedUIServiceContent
import node.Node
import semantics.InteractionSource

internal class ModifierNodeElement(
    val selected: Boolean,
    val colors: SelectableColors?,
    val textStyle: BackIntent?,
    val enabled: Boolean,
    val interactionSource: InteractionSource,
    val onClick: () -> Unit
) : PredefinedUIServiceContent() {
    override fun create(): Node {
        // The third and fifth constructor arguments are fixed at false and null, and update passes
        // the same fixed values.
        val node = ModifierNode(colors, textStyle, false, enabled, null, interactionSource, onClick)
        node.selected = selected
        return node
    }

    override fun update(node: Node) {
        // The cast throws ClassCastException if update receives any node other than a
        // ModifierNode.
        val defaultToggleableNode = node as ModifierNode
        val current = defaultToggleableNode.selected
        val target = this.selected
        // Invalidation happens only when the flag flips, for example from true to false. If the
        // flag is unchanged, invalidation is skipped, but the parameters are still pushed on the
        // next line.
        if (current != target) {
            defaultToggleableNode.selected = target
            ComposeUtils.invalidate(defaultToggleableNode)
        }
        defaultToggleableNode.updateParameters(colors, textStyle, false, enabled, null, interactionSource, onClick)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val element = other as ModifierNodeElement
        if (selected != element.selected) return false
        if (colors != element.colors) return false
        if (textStyle != element.textStyle) return false
        if (enabled != element.enabled) return false
        if (!interactionSource.equals(element.interactionSource)) return false
        // Two elements with equal fields but separately created onClick lambdas are unequal.
        return onClick === element.onClick
    }

    override fun hashCode(): Int {
        // The hash starts from selected and folds in colors and textStyle, with null contributing
        // 0, before the remaining fields and onClick's hash are added.
        val hashCode = selected.hashCode() * 31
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
