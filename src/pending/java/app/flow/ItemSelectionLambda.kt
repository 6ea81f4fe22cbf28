/*
 * Loads selections from the source repeatedly and writes exactly one outcome into output before it
 * returns. A non-empty list whose items are all settled gives SelectionFound, and a load of kind 2
 * gives SelectionIdle. A complete or matching item, in the first load or in a final-phase load,
 * gives PurchaseOrigin. Otherwise the loop loads again with the original phase.
 */
package app.flow

import kotlin.jvm.internal.Ref

internal suspend fun runItemSelection(
    source: SelectionSource,
    phase: SelectionPhase,
    output: Ref.ObjectRef<Any>,
) {
    var selectionSource = source
    var discovery = selectionSource.load(phase)
    while (true) {
        val list = discovery.items

        if (list.isNotEmpty() && list.all { SelectionRules.isSettled(it) }) {
            output.element = SelectionFound(list[0])
            return
        }

        if (discovery.kind == 2) {
            output.element = SelectionIdle
            return
        }

        // The cast throws ClassCastException for any other SelectionSource implementation.
        val first = selectionSource as SelectionSourceImpl
        for (entry in list) {
            if (entry.isComplete()) {
                output.element = PurchaseOrigin
                return
            }
            if (SelectionRules.matches(entry, first.config.selection, first.currentId())) {
                output.element = PurchaseOrigin
                return
            }
        }

        val finalAttempt = selectionSource.load(SelectionPhase.Final)
        if (finalAttempt.items.any { it.isComplete() }) {
            output.element = PurchaseOrigin
            return
        }
        discovery = selectionSource.load(phase)
    }
}
