/*
 * Captures every argument of a create-account layout so the layout can be recomposed later as a
 * plain composable lambda. The two public constructors differ only in the order of their last
 * three parameters, and that order picks the layout. The one ending in colors, isSelected,
 * dimensions sets kind 1, which leads to CreateAccountPortrait. The one ending in isSelected,
 * dimensions, colors sets kind 0, which leads to CreateAccountLandscape. invoke forwards all
 * captured values to the chosen CreateAccountScreens function in one fixed order.
 */
package app.signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callbacks.LambdaAdapter
import app.compose.AppColorScheme
import app.compose.AppDimensions

/** Re-invokes one of the create-account layouts chosen by [kind] with the captured arguments. */
class ComposableBlockLambda private constructor(
    private val kind: Int,
    private val isEnabled: Boolean,
    private val uiState: CreateAccountUiState,
    private val onPrimaryAction: LambdaAdapter,
    private val onSecondaryAction: LambdaAdapter,
    private val onTertiaryAction: LambdaAdapter,
    private val title: String,
    private val leadingContent: (String) -> Unit,
    private val subtitle: String,
    private val trailingContent: (String) -> Unit,
    private val hasIcon: Boolean,
    private val actionContent: (Boolean) -> Unit,
    private val hasBadge: Boolean,
    private val badgeContent: (Boolean) -> Unit,
    private val semantics: SemanticsBlock,
    private val modifier: Modifier,
    private val colors: AppColorScheme,
    private val isSelected: Boolean,
    private val dimensions: AppDimensions
) : @Composable () -> Unit {
    /**
     * Overload resolution picks this constructor when the trailing positional arguments have the
     * types AppColorScheme, Boolean, AppDimensions. It fixes kind at 1. Reordering these
     * parameters would send existing callers to the other layout without any compile error.
     */
    constructor(
        isEnabled: Boolean,
        uiState: CreateAccountUiState,
        onPrimaryAction: LambdaAdapter,
        onSecondaryAction: LambdaAdapter,
        onTertiaryAction: LambdaAdapter,
        title: String,
        leadingContent: (String) -> Unit,
        subtitle: String,
        trailingContent: (String) -> Unit,
        hasIcon: Boolean,
        actionContent: (Boolean) -> Unit,
        hasBadge: Boolean,
        badgeContent: (Boolean) -> Unit,
        semantics: SemanticsBlock,
        modifier: Modifier,
        colors: AppColorScheme,
        isSelected: Boolean,
        dimensions: AppDimensions
    ) : this(
        kind = 1,
        isEnabled = isEnabled,
        uiState = uiState,
        onPrimaryAction = onPrimaryAction,
        onSecondaryAction = onSecondaryAction,
        onTertiaryAction = onTertiaryAction,
        title = title,
        leadingContent = leadingContent,
        subtitle = subtitle,
        trailingContent = trailingContent,
        hasIcon = hasIcon,
        actionContent = actionContent,
        hasBadge = hasBadge,
        badgeContent = badgeContent,
        semantics = semantics,
        modifier = modifier,
        colors = colors,
        isSelected = isSelected,
        dimensions = dimensions
    )

    /**
     * Arguments reach the private constructor by name, so their order in this list has no effect,
     * and only kind 0 sets this constructor apart. Both public constructors share all parameter
     * names, so a call written entirely with named arguments matches both and is ambiguous.
     * Callers have to pass the trailing three positionally.
     */
    constructor(
        isEnabled: Boolean,
        uiState: CreateAccountUiState,
        onPrimaryAction: LambdaAdapter,
        onSecondaryAction: LambdaAdapter,
        onTertiaryAction: LambdaAdapter,
        title: String,
        leadingContent: (String) -> Unit,
        subtitle: String,
        trailingContent: (String) -> Unit,
        hasIcon: Boolean,
        actionContent: (Boolean) -> Unit,
        hasBadge: Boolean,
        badgeContent: (Boolean) -> Unit,
        semantics: SemanticsBlock,
        modifier: Modifier,
        isSelected: Boolean,
        dimensions: AppDimensions,
        colors: AppColorScheme
    ) : this(
        kind = 0,
        isEnabled = isEnabled,
        uiState = uiState,
        onPrimaryAction = onPrimaryAction,
        isSelected = isSelected,
        onSecondaryAction = onSecondaryAction,
        onTertiaryAction = onTertiaryAction,
        modifier = modifier,
        dimensions = dimensions,
        title = title,
        colors = colors,
        subtitle = subtitle,
        hasIcon = hasIcon,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
        hasBadge = hasBadge,
        actionContent = actionContent,
        semantics = semantics,
        badgeContent = badgeContent
    )

    @Composable
    override fun invoke() {
        // The primary constructor is private, so kind is only ever 0 or 1. Any value other than 0
        // takes the portrait branch.
        when (kind) {
            0 -> {
                // The positional order here is not the constructor's order. It runs: the three
                // callbacks, then colors, dimensions, modifier, the two strings, the four content
                // lambdas, semantics, uiState and the four booleans. Same-typed slots such as the
                // Booleans or the Strings can be swapped and the code still compiles.
                CreateAccountScreens.CreateAccountLandscape(
                    onPrimaryAction,
                    onSecondaryAction,
                    onTertiaryAction,
                    colors,
                    dimensions,
                    modifier,
                    title,
                    subtitle,
                    leadingContent,
                    trailingContent,
                    actionContent,
                    badgeContent,
                    semantics,
                    uiState,
                    isEnabled,
                    hasIcon,
                    hasBadge,
                    isSelected
                )
            }

            else -> {
                // The argument order matches the landscape call exactly. Keep the two calls in
                // step when either screen's parameter list changes.
                CreateAccountScreens.CreateAccountPortrait(
                    onPrimaryAction,
                    onSecondaryAction,
                    onTertiaryAction,
                    colors,
                    dimensions,
                    modifier,
                    title,
                    subtitle,
                    leadingContent,
                    trailingContent,
                    actionContent,
                    badgeContent,
                    semantics,
                    uiState,
                    isEnabled,
                    hasIcon,
                    hasBadge,
                    isSelected
                )
            }
        }
    }
}
