/*
 * Emits an icon button that opens the menu only when additionalData is true, and otherwise emits
 * nothing. Its click handler is a VisibilityToggleLambda over secondaryBlue, stored in the
 * composer's slot table inside a replaceable group. MenuContent draws the inside of the button
 * from the same state.
 */
package app.ui.cards

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.ui.menu.MenuContent
import app.auth.VisibilityToggleLambda

/**
 * Shows the menu button only while the flag is set.
 */
class ConditionalMenu(
    private val secondaryBlue: MutableState<Boolean>,
    private val additionalData: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // With p2 = 2, masking by 0xb leaves 2, so a skipping composer jumps over this group.
        if (p2 and 0xb != 2 || !p1.skipping) {
            if (additionalData) {
                p1.startReplaceableGroup(1180194902)
                var rememberedValue = p1.rememberedValue()
                val empty = Composer.Empty
                // The click handler is created once and kept across recompositions.
                if (rememberedValue === empty) {
                    val repetitionRunnable2 = VisibilityToggleLambda(secondaryBlue, 6)
                    p1.updateRememberedValue(repetitionRunnable2)
                    rememberedValue = repetitionRunnable2
                }
                @Suppress("UNCHECKED_CAST")
                val expandedState = rememberedValue as () -> Unit
                // The group must close before IconButton runs, so that each start is paired with
                // an end on the branch that opened it.
                p1.endReplaceableGroup()
                IconButton(onClick = expandedState) {
                    MenuContent(secondaryBlue, 1).invoke(currentComposer, 0)
                }
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
