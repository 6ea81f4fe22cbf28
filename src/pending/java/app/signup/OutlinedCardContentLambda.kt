/*
 * Fills a plan card's column with a right-aligned radio button, followed by the plan name, the
 * price, an optional free-trial line and a price subtext, each in its own full-width row. Text
 * sizes and small paddings come from the sizes argument, and the radio colours come from the
 * colour scheme. The radio shows isHighlighted and forwards clicks to onClick, which
 * PriceTagContentLambda also uses for the whole card.
 */
package app.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.AppColorScheme
import app.compose.AppDimensions
import app.compose.bodyFontFamily
import app.compose.titleFontFamily
import app.theme.FreeTrialTextColor
import app.theme.PlanTextColor

@Composable
fun OutlinedCardContentLambda(signup: PlanCardState, sizes: AppDimensions, isHighlighted: Boolean, onClick: () -> Unit, colors: AppColorScheme, columnScope: ColumnScope) {
    columnScope.apply {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(2131165374), end = dimensionResource(2131165374)),
            horizontalArrangement = Arrangement.End,
        ) {
            // RadioButtonColors takes its colours by position: the first is the selected colour,
            // and the other three reuse the unselected colour, so both disabled states look the
            // same as unselected.
            RadioButton(
                selected = isHighlighted,
                onClick = onClick,
                modifier = Modifier.size(20.dp),
                colors = RadioButtonColors(
                    colors.radioSelectedColor,
                    colors.radioUnselectedColor,
                    colors.radioUnselectedColor,
                    colors.radioUnselectedColor,
                ),
            )
        }
        // The text rows share one start-padding resource, so their left edges line up.
        Row(modifier = Modifier.fillMaxWidth().padding(start = dimensionResource(2131166431))) {
            Text(
                text = signup.planName,
                fontWeight = FontWeight.Bold,
                style = TextStyle(color = PlanTextColor, fontSize = sizes.planNameFontSize, fontFamily = titleFontFamily),
            )
        }
        Row(modifier = Modifier.fillMaxWidth().padding(start = dimensionResource(2131166431))) {
            Text(
                text = signup.price,
                modifier = Modifier.padding(top = sizes.smallPadding),
                color = PlanTextColor,
                fontSize = sizes.priceFontSize,
                fontWeight = FontWeight.Bold,
            )
        }
        // When freeTrialText is empty, the whole free-trial row is skipped, and the sub-name is
        // hidden with it.
        if (signup.freeTrialText.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(2131166431), top = sizes.freeTrialTopPadding)
            ) {
                Text(
                    text = signup.freeTrialText,
                    color = FreeTrialTextColor,
                    fontSize = sizes.freeTrialFontSize,
                    fontWeight = FontWeight.Bold,
                )
                // The sub-name appears only beside a free-trial line and only when the plan name
                // contains "Yearly" with that exact case; for example, "Monthly" or "yearly plan"
                // shows nothing.
                if (signup.subName.isNotEmpty() && signup.planName.contains("Yearly")) {
                    // Two leading spaces in the text separate it from the trial text in the same
                    // row.
                    Text(
                        text = "  ${signup.subName}",
                        modifier = Modifier.padding(top = 3.dp),
                        color = colorResource(2131099821),
                        fontSize = sizes.subNameFontSize,
                        fontStyle = FontStyle.Italic,
                        fontFamily = bodyFontFamily,
                    )
                }
            }
        }
        // The last row reuses the start-padding value as bottom padding, which closes off the
        // card's content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(2131166431),
                    top = sizes.smallPadding,
                    bottom = dimensionResource(2131166431),
                )
        ) {
            Text(text = signup.priceSubtext, color = Color.Black, fontSize = sizes.smallFontSize)
        }
    }
}
