/*
 * Draws a selectable plan card inside a constraint layout, with an optional ribbon and badge
 * pinned over its top edge. The card is pinned to the parent's top and hands its body to
 * PlanCardBody, passing the same selection, error and click inputs. The border colour follows
 * isEnabled, so only the enabled card shows an outline. When ribbonText is empty, neither the
 * ribbon nor the badge is composed.
 */
package app.signup

import com.velnevo.readingeggs.android.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

@Composable
fun ScreenContentLambda2(constraintScope: ConstraintLayoutScope, isEnabled: Boolean, onAction: () -> Unit, message: PlanCardState, hasError: Boolean) {
    constraintScope.run {
        // All three references are created on each composition, but iconRef and ribbonRef are
        // attached to composables only when the ribbon branch runs.
        val (iconRef, ribbonRef, cardRef) = createRefs()
        // Highlight the border of the selected card only
        val borderColor = if (isEnabled) colorResource(R.color.text_button_content) else Color.Transparent
        // The card uses onAction as its own click handler and also passes it into PlanCardBody, so
        // both routes trigger the same callback.
        OutlinedCard(
            onClick = onAction,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.screen_horizontal_padding),
                    top = dimensionResource(R.dimen.screen_top_padding),
                    end = dimensionResource(R.dimen.screen_top_padding),
                )
                .constrainAs(cardRef) {
                    top.linkTo(parent.top)
                },
            colors = CardDefaults.outlinedCardColors(containerColor = Color.White),
            border = BorderStroke(dimensionResource(R.dimen.outlined_card_border_width), borderColor),
        ) {
            PlanCardBody(hasError, message, isEnabled, onAction)
        }
        if (message.ribbonText.isNotEmpty()) {
            // Only the right-hand corners are rounded, giving a tab with a square left edge; the
            // clip comes before the background so the fill follows the rounded shape.
            Surface(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = dimensionResource(R.dimen.screen_horizontal_padding),
                            bottomEnd = dimensionResource(R.dimen.screen_horizontal_padding),
                            bottomStart = 0.dp,
                        )
                    )
                    .background(colorResource(R.color.screen_background), RectangleShape)
                    .padding(
                        start = dimensionResource(R.dimen.content_vertical_spacing),
                        top = dimensionResource(R.dimen.dialog_content_padding),
                        end = dimensionResource(R.dimen.content_vertical_spacing),
                        bottom = dimensionResource(R.dimen.dialog_content_padding),
                    )
                    .constrainAs(ribbonRef) {
                        // Linking top and end to the parent pins the ribbon to the layout's
                        // top-right corner, where the card's top padding leaves room.
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
            ) {
                Text(text = message.ribbonText)
            }
            Image(
                painter = painterResource(R.drawable.ic_plan_badge),
                contentDescription = stringResource(R.string.plan_badge_description),
                modifier = Modifier
                    .constrainAs(iconRef) {
                        // Linking both top and bottom to the ribbon centres the badge vertically
                        // on it, and the start link aligns the badge with the card's start edge.
                        top.linkTo(ribbonRef.top)
                        bottom.linkTo(ribbonRef.bottom)
                        start.linkTo(cardRef.start)
                    }
                    .padding(start = dimensionResource(R.dimen.dialog_content_padding)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
