package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import T0.a0_2
import T0.n_2
import T0.s_2
import kotlin.Unit
import kotlin.jvm.functions.Function2
import onboarding.OnboardingUiState

class ProgramSelectionContent(
    val fragment: ChildIntroductionFragment,
    val contentConfig: M5.r_2,
    val uiState: a0_2,
    val programState: a0_2,
    val screenState: a0_2
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, flags: Int): Unit {
        // Skips this pass under the same flag and composer check.
        if ((flags and 0xb) == 2 && (composer as s_2).E()) {
            composer.V()
        } else {
            // The cast throws if uiState does not hold an OnboardingUiState.
            val state = uiState.getValue() as OnboardingUiState
            val processIntent = fragment.viewModel::processIntent
            // A new ProgramSelectedHandler is built on every pass, unlike the cached name handler.
            Tc.d_2.c(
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
