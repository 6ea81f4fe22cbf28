/*
 * Holds a toggle's label and initial value; toString prints it as UCFirstLayerCCPAToggle.
 */
package usercentrics.ui

internal data class CcpaToggleState(val label: String, val initialValue: Boolean) {

    override fun toString(): String {
        return "UCFirstLayerCCPAToggle(label=$label, initialValue=$initialValue)"
    }
}
