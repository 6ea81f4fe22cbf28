/*
 * Draws the list header as full-width text. The text comes from the AnnotatedString, the padding
 * from the dimensions' marginSmall and the color from the color scheme's primaryBlue.
 * LazyListBuilder fills these fields by position, so its color scheme lands in primaryBlue, its
 * dimensions in labelTextColor and its card text in textSizeMedium.
 */
package app.ui.cards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.compose.AppColorScheme
import app.compose.AppDimensions

/**
 * Header item of the card list.
 */
class ListItemContent(
    private val primaryBlue: AppColorScheme,
    private val labelTextColor: AppDimensions,
    private val textSizeMedium: AnnotatedString
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        if (p3 and 0x51 != 16 || !p2.skipping) {
            val modifier = Modifier.fillMaxWidth()
            // The explicit SemiBold weight and color take precedence over those of the titleMedium
            // style.
            Text(
                text = textSizeMedium,
                modifier = modifier.padding(this.labelTextColor.marginSmall),
                color = primaryBlue.primaryBlue,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
