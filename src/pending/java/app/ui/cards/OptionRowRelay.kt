/*
 * Recomposes optionRow with the thirteen stored values, followed by the composer and three flag
 * words, and ignores p2. The values are passed by position, so the order here, not the field
 * names, decides which parameter each value reaches.
 */
package app.ui.cards

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.compose.AppColorScheme
import app.compose.AppDimensions
import app.ui.options.optionRow

/**
 * Recomposition relay for the option row.
 */
class OptionRowRelay(
    private val initialValue: String,
    private val centerVerticallyHeight: (String) -> Unit,
    private val clickable: AnnotatedString,
    private val fontWeight: String,
    private val color: Modifier,
    private val fontSizeSmall: Boolean,
    private val elevationSmall: Boolean,
    private val unsafeUpdate: Boolean,
    private val remember: Boolean,
    private val item: Boolean,
    private val ripple: AppDimensions,
    private val itemCount: AppColorScheme,
    private val visualConfiguration: String,
    private val changed: Int,
    private val updateChangedFlags: Int,
    private val updateChangedFlags1: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The first flag word gets its lowest bit set before updateChangedFlags, so changed = 4
        // becomes 5. The second goes through updateChangedFlags as stored, and updateChangedFlags1
        // is passed raw as the last argument.
        val changedFlags = androidx.compose.runtime.updateChangedFlags(changed or 1)
        val defaultFlags = androidx.compose.runtime.updateChangedFlags(updateChangedFlags)
        optionRow(
            initialValue,
            centerVerticallyHeight,
            clickable,
            fontWeight,
            color,
            fontSizeSmall,
            elevationSmall,
            unsafeUpdate,
            remember,
            item,
            ripple,
            itemCount,
            visualConfiguration,
            p1,
            changedFlags,
            defaultFlags,
            updateChangedFlags1
        )
    }
}
