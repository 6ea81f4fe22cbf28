package app.signup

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

/**
 * Draws a plan card in a ConstraintLayout. When ribbonText is non-empty, a ribbon is overlaid at
 * the top end, with an icon vertically aligned to it.
 */
@Composable
fun ScreenContentLambda2(constraintScope: ConstraintLayoutScope, isEnabled: Boolean, onAction: () -> Unit, message: PlanCardState, hasError: Boolean) {
    constraintScope.run {
        // iconRef and ribbonRef are only constrained when the ribbon is shown.
        val (iconRef, ribbonRef, cardRef) = createRefs()
        // Highlight the border of the selected card only
        val borderColor = if (isEnabled) colorResource(2131099703) else Color.Transparent
        OutlinedCard(
            onClick = onAction,
            modifier = Modifier
                .padding(
                    start = dimensionResource(2131166406),
                    top = dimensionResource(2131166180),
                    end = dimensionResource(2131166180),
                )
                .constrainAs(cardRef) {
                    top.linkTo(parent.top)
                },
            colors = CardDefaults.outlinedCardColors(containerColor = Color.White),
            border = BorderStroke(dimensionResource(2131165319), borderColor),
        ) {
            PlanCardBody(hasError, message, isEnabled, onAction)
        }
        // An empty ribbonText hides both the ribbon and the icon, because the icon is anchored to
        // the ribbon's top and bottom.
        if (message.ribbonText.isNotEmpty()) {
            // Modifier order matters here. The clip comes before the background, so the fill is
            // clipped to the shape. The padding comes after it, so the inset space stays coloured.
            // Only the end corners are rounded; the start edge stays square.
            Surface(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = dimensionResource(2131166406),
                            bottomEnd = dimensionResource(2131166406),
                            bottomStart = 0.dp,
                        )
                    )
                    .background(colorResource(2131100689), RectangleShape)
                    .padding(
                        start = dimensionResource(2131165374),
                        top = dimensionResource(2131166403),
                        end = dimensionResource(2131165374),
                        bottom = dimensionResource(2131166403),
                    )
                    .constrainAs(ribbonRef) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
            ) {
                Text(text = message.ribbonText)
            }
            Image(
                painter = painterResource(2131231524),
                contentDescription = stringResource(2131952171),
                modifier = Modifier
                    .constrainAs(iconRef) {
                        // Linking both top and bottom to the ribbon centres the icon vertically on
                        // it. Horizontally it starts at the card's start edge.
                        top.linkTo(ribbonRef.top)
                        bottom.linkTo(ribbonRef.bottom)
                        start.linkTo(cardRef.start)
                    }
                    .padding(start = dimensionResource(2131166403)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
