/*
 * When the composer invokes it, re-runs InfoCard with the stored tag, emoji and modifier. It
 * ignores p2 and passes the stored changed flags, with the lowest bit set, through
 * updateChangedFlags.
 */
package app.ui.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.common.InfoCard

/** Recomposition relay for the info card. */
class ComposableRelay(
    private val tag: Int,
    private val emoji: Int,
    private val modifier: Modifier.Companion,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val updateChangedFlags = updateChangedFlags(changed or 1)
        InfoCard(tag, emoji, modifier, p1, updateChangedFlags)
    }
}
