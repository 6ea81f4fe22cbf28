/*
 * Acts as a semantics callback in one of two modes chosen by kind. Kind 0 rebuilds a parent node's
 * semantics into config and returns false; any other kind maps an autofill value onto the toggle
 * state.
 */
package state

import autofill.AutofillData
import node.ComposeUtils
import semantics.SemanticsConfig
import semantics.SemanticsKeys
import toggle.ToggleValue

class SemanticsAutofillAction(val config: SemanticsConfig, val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        var handled = true
        when (kind) {
            0 -> {
                val parentSemanticsNode = input as ParentSemanticsNode
                // The node is flagged and invalidated around rerunning its block into config.
                parentSemanticsNode.invalidated = true
                parentSemanticsNode.semanticsBlock.invoke(config)
                ComposeUtils.invalidate(parentSemanticsNode)
                return false
            }
            else -> {
                val autofillValue = (input as AutofillData).value
                val toggle: Boolean? = if (autofillValue.isToggle) autofillValue.toggleValue else null
                // Returns true only when a toggle state was written; non-toggle values or a null
                // toggle leave config unchanged and yield false.
                if (toggle != null) {
                    val toggleValue = if (toggle) ToggleValue.On else ToggleValue.Off
                    config.set(SemanticsKeys.ToggleState, toggleValue)
                } else {
                    handled = false
                }
                return handled
            }
        }
    }
}
