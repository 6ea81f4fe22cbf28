package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import T0.a0_2
import T0.n_2
import T0.s_2
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import onboarding.OnboardingUiState

class ChildIntroductionContent(
    val fragment: ChildIntroductionFragment,
    val nameState: a0_2,
    val screenState: a0_2,
    val uiState: a0_2
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, flags: Int): Unit {
        // With flags masked by 0xb equal to 2 and the composer check passing, this pass is
        // skipped.
        if ((flags and 0xb) == 2 && (composer as s_2).E()) {
            composer.V()
        } else {
            val processIntent = fragment.viewModel::processIntent
            val state = uiState.getValue() as OnboardingUiState
            // A null id falls back to empty, so the callee never receives null.
            val deviceId = fragment.sharedPreferencesStorage.getDeviceId() ?: ""
            val composerImpl = composer as s_2
            composerImpl.a0(-285525119)
            val changed = composerImpl.f(nameState) or composerImpl.f(screenState)
            var onNameEntered = composerImpl.P()
            // The stored handler is reused unless either state changed or the slot holds T0.m.a,
            // keeping one instance across passes.
            if (changed || onNameEntered == T0.m.a) {
                onNameEntered = NameEnteredAction(nameState, screenState)
                composerImpl.k0(onNameEntered)
            }
            composerImpl.p(false)
            p3.g_2.e(
                processIntent,
                onNameEntered as Function1<*, *>,
                state,
                deviceId,
                null,
                false,
                null,
                null,
                composerImpl, 0
            )
        }
        return Unit
    }
}
