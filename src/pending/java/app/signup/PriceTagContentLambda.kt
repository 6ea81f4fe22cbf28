/*
 * Lays out a plan card and an optional ribbon label inside a constraint layout, using colours and
 * sizes supplied by the caller. The card is pinned to the parent's top and filled by
 * OutlinedCardContentLambda, which gets the same click handler and receives isEnabled as its
 * highlight state. The ribbon is composed only when ribbonText is non-empty and is pinned to the
 * top-right corner.
 */
package app.signup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.compose.AppColorScheme
import app.compose.AppDimensions

@Composable
fun PriceTagContentLambda(constraintScope: ConstraintLayoutScope, backgroundColor: Color, borderColor: Color, modifier: Modifier, sizes: AppDimensions, onClick: () -> Unit, plan: PlanCardState, colors: AppColorScheme, isEnabled: Boolean) {
    constraintScope.run {
        val (ribbonRef, cardRef) = createRefs()
        // The caller's modifier is extended rather than replaced, with constrainAs applied before
        // the padding.
        OutlinedCard(
            onClick = onClick,
            modifier = modifier
                .constrainAs(cardRef) {
                    top.linkTo(parent.top)
                }
                .padding(
                    start = sizes.cardHorizontalPadding,
                    top = sizes.cardTopPadding,
                    end = sizes.cardHorizontalPadding,
                ),
            colors = CardDefaults.outlinedCardColors(containerColor = backgroundColor),
            border = BorderStroke(dimensionResource(2131165319), borderColor),
        ) {
            // this is the card's ColumnScope, passed explicitly because the content function takes
            // the scope as a parameter rather than as a receiver.
            OutlinedCardContentLambda(plan, sizes, isEnabled, onClick, colors, this)
        }
        if (plan.ribbonText.isNotEmpty()) {
            // "free" ribbons use their own background and white text
            val linkColor = if (plan.ribbonText.contains("free")) Color.White else colors.chevronColor
            // Both colour choices test for the substring "free" with exact case, so a ribbon
            // reading "Free trial" gets the regular ribbon colours.
            Text(
                text = plan.ribbonText,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(sizes.cardHorizontalPadding)
                    .graphicsLayer {
                        // This draws the label higher by half its height without changing its
                        // laid-out position; for example, a 30 px tall layer is drawn 15 px up.
                        // The height is the size at this point in the modifier chain, which
                        // excludes the outer padding.
                        translationY = -size.height / 2
                    }
                    .background(
                        if (plan.ribbonText.contains("free")) colors.freeRibbonColor else colors.ribbonColor,
                        RectangleShape,
                    )
                    .padding(
                        start = sizes.ribbonHorizontalPadding,
                        top = sizes.smallPadding,
                        end = sizes.ribbonHorizontalPadding,
                        bottom = sizes.smallPadding,
                    )
                    .constrainAs(ribbonRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                fontSize = sizes.smallFontSize,
                textAlign = TextAlign.Center,
                style = TextStyle(color = linkColor, fontWeight = FontWeight.Bold),
            )
        }
    }
}
