/*
 * Stores the arguments of one of five screen composables in untyped slots so the call can be
 * replayed later as a composable lambda. Each public constructor writes a fixed kind from 0 to 4.
 * It places its arguments into subject, primaryValue, secondaryValue, modifierOrCallback and
 * colorsOrModifier in its own order. invoke casts each slot back to the type its kind stored there
 * and calls the matching function. A constructor and its branch must agree on slot order, or the
 * casts throw ClassCastException during composition.
 */
package app.signup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callbacks.LambdaAdapter
import app.camera.AppHelpers
import app.compose.AppColorScheme
import app.compose.AppDimensions
import app.onboarding.ParentIntroductionState
import app.repository.UtilityBase
import app.ui.components.WindowSize
import app.ui.helpers.FirebaseAnalyticsProvider
import app.ui.helpers.UiHelpers

/** Content builder for screen content; [kind] selects which screen is invoked. */
class ComposableContentLambda private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val primaryValue: Any?,
    private val secondaryValue: Any?,
    private val modifierOrCallback: Any?,
    private val colorsOrModifier: Any?,
    private val dimensions: AppDimensions,
    private val isEnabled: Boolean
): @Composable () -> Unit {
    constructor(
        uiState: UiEvent,
        title: String,
        onAction: LambdaAdapter,
        modifier: Modifier,
        isEnabled: Boolean,
        colorScheme: AppColorScheme,
        dimensions: AppDimensions
    ) : this(
        0,  uiState, title, onAction, modifier, colorScheme, dimensions, isEnabled
    )

    constructor(
        consentController: ConsentController,
        title: String,
        onAction: LambdaAdapter,
        modifier: Modifier,
        colorScheme: AppColorScheme,
        dimensions: AppDimensions,
        isEnabled: Boolean
    ) : this(
        1,  consentController, title, onAction, modifier, colorScheme, dimensions, isEnabled
    )

    /**
     * Kind 2 stores onTrimBlank as subject and onMinimumLength as primaryValue, the windowSize in
     * secondaryValue and the Modifier.Companion in modifierOrCallback.
     */
    constructor(
        onTrimBlank: () -> Unit,
        onMinimumLength: () -> Unit,
        isEnabled: Boolean,
        windowSize: WindowSize,
        modifier: Modifier.Companion,
        dimensions: AppDimensions,
        colors: AppColorScheme
    ) : this(
        2,  onTrimBlank, onMinimumLength, windowSize, modifier, colors, dimensions, isEnabled
    )

    constructor(
        state: ParentIntroductionState,
        modifier: Modifier,
        isEnabled: Boolean,
        onNotBlankPerKeystroke: (String) -> Unit,
        onAltCheck: () -> Unit,
        colors: AppColorScheme,
        dimensions: AppDimensions
    ) : this(
        3,  state, onNotBlankPerKeystroke, onAltCheck, modifier, colors, dimensions, isEnabled
    )

    /**
     * Kind 4 has no color scheme. The callback goes into modifierOrCallback and the
     * Modifier.Companion into colorsOrModifier, so those two slots hold different types than for
     * kind 3.
     */
    constructor(
        windowSize: WindowSize,
        isEnabled: Boolean,
        subtitle: String,
        uiState: ScreenState,
        onNotBlankPerKeystrokeAlt: LambdaAdapter,
        modifier: Modifier.Companion,
        dimensions: AppDimensions
    ) : this(
        4,  windowSize, subtitle, uiState, onNotBlankPerKeystrokeAlt, modifier, dimensions, isEnabled
    )

    @Composable
    override fun invoke() {
        // The public constructors produce only kinds 0 to 4, so the else branch serves kind 4
        // alone.
        when (kind) {
            0 -> {
                // Kind 0 casts inline in the argument list. Each slot still gets the same checked
                // cast as the statement-style casts in the other branches.
                FirebaseAnalyticsProvider.trackScreen(subject as UiEvent, primaryValue as String, secondaryValue as LambdaAdapter, modifierOrCallback as Modifier, isEnabled, colorsOrModifier as AppColorScheme, dimensions)
            }
            1 -> {
                // These bare casts smart-cast the private vals for the call below. A slot of the
                // wrong type throws here, before the screen function is entered.
                primaryValue as String
                secondaryValue as LambdaAdapter
                modifierOrCallback as Modifier
                colorsOrModifier as AppColorScheme
                UiHelpers.completeParentAccountContent(subject as ConsentController, primaryValue, secondaryValue, modifierOrCallback, colorsOrModifier, dimensions, isEnabled)
            }
            2 -> {
                primaryValue as ()-> Unit
                secondaryValue as WindowSize
                modifierOrCallback as Modifier.Companion
                colorsOrModifier as AppColorScheme

                // The callee's parameter order differs from the slot order: isEnabled goes third,
                // and dimensions comes before colors.
                UtilityBase.nonCommitmentView(subject as ()-> Unit, primaryValue, isEnabled, secondaryValue, modifierOrCallback, dimensions, colorsOrModifier)
            }
            3 -> {
                primaryValue as (String) -> Unit
                secondaryValue as ()-> Unit
                modifierOrCallback as Modifier
                colorsOrModifier as AppColorScheme
                // For kind 3 the Modifier sits in modifierOrCallback, while the keystroke and
                // check callbacks come from primaryValue and secondaryValue.
                AppHelpers.ParentIntroScreen(subject as ParentIntroductionState, modifierOrCallback, isEnabled, primaryValue, secondaryValue, colorsOrModifier, dimensions)
            }
            else -> {
                primaryValue as String
                secondaryValue as ScreenState
                modifierOrCallback as LambdaAdapter
                colorsOrModifier as Modifier.Companion
                // WindowSize comes from subject, and the Modifier.Companion from colorsOrModifier.
                UiHelpers.responsiveWelcomeLayout(subject as WindowSize, isEnabled, primaryValue, secondaryValue, modifierOrCallback, colorsOrModifier, dimensions)
            }
        }
    }
}
