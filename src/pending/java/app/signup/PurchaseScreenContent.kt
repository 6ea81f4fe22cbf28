/*
 * Captures the arguments for ConfirmPurchaseScreen in a plain object: both option details, the
 * four click callbacks, the navigator, the theme values, and the loading and ribbon flags. Its
 * invoke passes them on unchanged.
 */
package app.signup

import androidx.compose.runtime.Composable
import app.compose.AppColorScheme
import app.compose.AppDimensions
import app.events.EventNameBuilder
import app.purchase.ConfirmPurchaseScreen
import h1.p_2

class PurchaseScreenContent(
    private val primaryDetails: ConfirmPurchaseSubBoxDetails,
    private val secondaryDetails: ConfirmPurchaseSubBoxDetails,
    private val selectionState: EventNameBuilder,
    private val onPurchaseClick: () -> Unit,
    private val onRestoreClick: () -> Unit,
    private val onCloseClick: () -> Unit,
    private val onTermsClick: () -> Unit,
    private val navigator: p_2,
    private val colors: AppColorScheme,
    private val typography: AppDimensions,
    private val isLoading: Boolean,
    private val showRibbon: Boolean
) {

    @Composable
    fun invoke() {
        // The arguments are positional, so their order must match ConfirmPurchaseScreen's
        // parameter list exactly.
        ConfirmPurchaseScreen(
            primaryDetails,
            secondaryDetails,
            selectionState,
            onPurchaseClick,
            onRestoreClick,
            onCloseClick,
            onTermsClick,
            navigator,
            colors,
            typography,
            isLoading,
            showRibbon
        );
    }
}
