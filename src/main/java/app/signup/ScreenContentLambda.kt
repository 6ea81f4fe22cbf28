/*
 * Private composable that passes all five of its arguments unchanged and in the same order to
 * PlanCard.
 */
package app.signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun ScreenContentLambda(
    planCardState: PlanCardState,
    selected: Boolean,
    selectionEnabled: Boolean,
    modifier: Modifier,
    onSelect: () -> Unit
) = PlanCard(planCardState, selected, selectionEnabled, modifier, onSelect)
