/*
 * Renders the program-selection step by passing the window size, the current onboarding state and
 * processIntent to ChildIntroductionScreens.SelectProgramScreen. A new ProgramSelectedHandler is
 * created on each pass to receive the choice; it writes programState and advances screenState.
 * Unlike ChildIntroductionContent, it keeps no remembered value, so it opens no replace group.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import childui.ChildIntroductionScreens
import kotlin.Unit
import kotlin.jvm.functions.Function2
import app.onboarding.AddPersonalisedChildState as OnboardingUiState

class ProgramSelectionContent(
    val fragment: ChildIntroductionFragment,
    val contentConfig: app.ui.components.WindowSize,
    val uiState: State<*>,
    val programState: a0_2,
    val screenState: a0_2
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int): Unit {
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Unchecked cast: if uiState holds any other type, composition throws.
            val state = uiState.value as OnboardingUiState
            val processIntent = fragment.viewModel::processIntent
            ChildIntroductionScreens.SelectProgramScreen(
                contentConfig,
                state,
                null,
                false,
                ProgramSelectedHandler(fragment, programState, screenState),
                processIntent,
                null,
                null,
                composer,
                0
            )
        }
        return Unit
    }
}
