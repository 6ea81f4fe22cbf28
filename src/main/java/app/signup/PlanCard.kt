/*
 * Holds the texts and selection flag of one confirm-purchase plan card, and two composables that
 * hand that state to ScreenContentLambda2 and OutlinedCardContent. A selection change yields a new
 * state through copy instead of a mutation, so Compose sees a changed value.
 */
package app.signup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout

/**
 * One plan card of the confirm-purchase screen, as OutlinedCardContent and ScreenContentLambda2
 * read it; [withSelectedProduct] is what TimeScaleLambda swaps on a selection.
 */
data class PlanCardState(
    val subName: String,
    val priceText: String,
    val priceSubtext: String,
    val freeTrialText: String,
    val freeTrialSubtext: String,
    val ribbonText: String,
    val isSelectedProduct: Boolean,
) {
    fun withSelectedProduct(isSelectedProduct: Boolean) = copy(isSelectedProduct = isSelectedProduct)
}

/**
 * The plan card (ScreenContentLambda2 in a ConstraintLayout): its border shows [selected], its radio
 * row is there when [selectionEnabled], and a tap calls [onSelect].
 */
@Composable
fun PlanCard(planCardState: PlanCardState, selected: Boolean, selectionEnabled: Boolean, modifier: Modifier, onSelect: () -> Unit) {
    // The border follows the selected parameter, which can differ from
    // planCardState.isSelectedProduct; both reach ScreenContentLambda2.
    ConstraintLayout(modifier = modifier) {
        ScreenContentLambda2(this, selected, onSelect, planCardState, selectionEnabled)
    }
}

/** The card's body: OutlinedCardContent in the card's column. */
@Composable
fun ColumnScope.PlanCardBody(hasAction: Boolean, cardState: PlanCardState, enabled: Boolean, onAction: () -> Unit) {
    with(OutlinedCardContent(hasAction, cardState, enabled, onAction)) { invoke() }
}
