/*
 * Lays out the body of a plan card inside a Column. The layout runs top to bottom: an optional
 * radio button at the top end, then the plan name, an optional price line and price subtext, and
 * two free-trial lines. All of the text comes from `PlanCardState`. Because `invoke` is an
 * operator extension on `ColumnScope`, a caller needs both this object and a Column's scope in
 * reach to run it. The constructor values are fixed per instance, so a change of selection or
 * state needs a new instance or recomposition with new values.
 */
package app.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PrimaryTextColor
import app.theme.SecondaryTextColor
import com.velnevo.readingeggs.android.R

/**
 * `hasAction` picks between the radio button and a spacer. `enabled` is used only as the radio's
 * selected state, and `onAction` is what a click on the radio calls.
 */
internal class OutlinedCardContent(
    private val hasAction: Boolean,
    private val cardState: PlanCardState,
    private val enabled: Boolean,
    private val onAction: () -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Without an action, the Spacer has no size of its own. Its height comes only from its top
        // padding, so it reserves `margin_large` of space where the radio row would be.
        if (hasAction) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    top = dimensionResource(id = R.dimen.margin_normal),
                    end = dimensionResource(id = R.dimen.margin_normal)
                ),
                horizontalArrangement = Arrangement.End
            ) {
                // The `RadioButtonColors` arguments are positional: selected, unselected,
                // disabled-selected and disabled-unselected colours.
                RadioButton(
                    selected = enabled,
                    onClick = onAction,
                    modifier = Modifier.size(20.dp),
                    colors = RadioButtonColors(
                        colorResource(id = R.color.text_button_content),
                        colorResource(id = R.color.outlined_card_background),
                        colorResource(id = R.color.outlined_card_border),
                        colorResource(id = R.color.outlined_card_border)
                    )
                )
            }
        } else {
            Spacer(modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_large)))
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                top = dimensionResource(id = com.velnevo.readingeggs.android.components.R.dimen.padding_large)
            )
        ) {
            Text(
                text = cardState.subName,
                color = PrimaryTextColor,
                fontSize = dimensionResource(id = R.dimen.outlined_card_title_text_size).value.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // An empty `priceText` drops the whole row, including its top padding, so the subtext or
        // trial text moves up.
        if (cardState.priceText.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    top = dimensionResource(id = R.dimen.dialog_content_padding)
                )
            ) {
                Text(
                    text = cardState.priceText,
                    color = SecondaryTextColor,
                    fontSize = dimensionResource(id = R.dimen.outlined_card_subtitle_text_size).value.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // This follows the same rule: an empty subtext removes the row and its spacing.
        if (cardState.priceSubtext.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    top = dimensionResource(id = R.dimen.outlined_card_content_top_padding)
                )
            ) {
                Text(
                    text = cardState.priceSubtext,
                    color = SecondaryTextColor,
                    fontSize = dimensionResource(id = R.dimen.heading_text_size).value.sp
                )
            }
        }
        // The free-trial rows are always emitted, even when their text is empty. This row has
        // `margin_normal` padding on all four sides.
        Row(
            modifier = Modifier.fillMaxWidth().padding(dimensionResource(id = R.dimen.margin_normal))
        ) {
            Text(
                text = cardState.freeTrialText,
                color = PrimaryTextColor,
                fontSize = dimensionResource(id = R.dimen.outlined_card_caption_text_size).value.sp
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                bottom = dimensionResource(id = com.velnevo.readingeggs.android.components.R.dimen.padding_large)
            )
        ) {
            Text(
                text = cardState.freeTrialSubtext,
                color = Color.Black,
                fontSize = dimensionResource(id = R.dimen.heading_text_size).value.sp
            )
        }
    }
}
