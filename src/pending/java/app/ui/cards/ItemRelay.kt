/*
 * Recomposes createItem with the stored tag, modifier, emoji, the two Long values and the
 * dimensions, passed by position in that order. The first flags argument is always
 * updateChangedFlags(7), whatever p2 holds. The stored changed value is passed unaltered as the
 * last argument.
 */
package app.ui.cards

import android.support.v4.media.session.createItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.compose.AppDimensions

/** Recomposition relay for a list item; the changed flags are fixed. */
class ItemRelay(
    private val tag: Int,
    private val modifier: Modifier,
    private val emoji: Int,
    private val secondaryBlue: Long,
    private val labelTextColor: Long,
    private val textSizeMedium: AppDimensions,
    changedFlags: Int,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val updateChangedFlags = updateChangedFlags(7)
        createItem(
            tag,
            modifier,
            emoji,
            secondaryBlue,
            labelTextColor,
            textSizeMedium,
            p1,
            updateChangedFlags,
            changed
        )
    }
}
