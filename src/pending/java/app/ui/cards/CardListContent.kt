/*
 * Supplies a card body that lists entries in a LazyColumn whose height is capped by titleFontSize.
 * Every other field goes to LazyListBuilder, which builds the header and the rows. Skipping uses
 * the same changed-flag test as the other card bodies, written in inverted form.
 */
package app.ui.cards

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.compose.AppColorScheme
import app.compose.AppDimensions

/**
 * Card body holding the list, at most 90% of the given height.
 */
class CardListContent(
    private val titleFontSize: Int,
    private val labelTextColor: AppColorScheme,
    private val dimensions: AppDimensions,
    private val textSizeMedium: AnnotatedString,
    private val value: MutableState<String>,
    private val navInfo: MutableState<String>,
    private val primaryBlue: List<String>,
    private val cardBackground: (String) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
        if (p3 and 0x51 != 16 || !p2.skipping) {
            // An Int times 0.9 yields a Double used as dp, so a titleFontSize of 500 caps the list
            // at 450.dp. Shorter lists stay smaller, because heightIn sets only a maximum.
            val modifier = Modifier.heightIn(max = (titleFontSize * 0.9).dp)
            val value = this.value
            val navInfo = this.navInfo
            val cardBackground = this.cardBackground
            // cardBackground becomes the builder's selectedIndex callback.
            LazyColumn(
                modifier = modifier,
                content = LazyListBuilder(primaryBlue, labelTextColor, dimensions, textSizeMedium, cardBackground, value, navInfo)
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
