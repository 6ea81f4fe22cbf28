/*
 * Holds the arguments of CreateAccountScreens.CreateAccountScreen so the screen can be passed
 * around as a composable lambda and recomposed with the same captured values.
 */
package app.signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callbacks.LambdaAdapter
import app.compose.AppColorScheme
import app.compose.AppDimensions

/** Re-invokes the create-account screen with the captured arguments. */
class SectionContentLambda(
    private val enabled: Boolean,
    private val title: String,
    private val subtitle: String,
    private val uiState: CreateAccountUiState,
    private val onPrimaryAction: LambdaAdapter,
    private val onSecondaryAction: LambdaAdapter,
    private val onTertiaryAction: LambdaAdapter,
    private val modifier: Modifier.Companion,
    private val isVisible: Boolean,
    private val dimensions: AppDimensions,
    private val colors: AppColorScheme
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Values are forwarded in exactly the constructor's order. enabled and isVisible are both
        // Boolean, and title and subtitle both String, so swapping either pair still compiles but
        // feeds the screen the wrong values.
        CreateAccountScreens.CreateAccountScreen(
            enabled,
            title,
            subtitle,
            uiState,
            onPrimaryAction,
            onSecondaryAction,
            onTertiaryAction,
            modifier,
            isVisible,
            dimensions,
            colors
        )
    }
}
