package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.State
import androidx.compose.runtime.Composer as n_2
import androidx.compose.runtime.Composer as s_2
import childui.ChildIntroductionScreens
import kotlin.Unit
import kotlin.jvm.functions.Function2
import app.onboarding.AddPersonalisedChildState as OnboardingUiState

class ChildIntroductionContent(
    val fragment: ChildIntroductionFragment,
    val nameState: a0_2,
    val screenState: a0_2,
    val uiState: State<*>
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, flags: Int): Unit {
        // With flags masked by 0xb equal to 2 and the composer check passing, this pass is
        // skipped.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val processIntent = fragment.viewModel::processIntent
            val state = uiState.value as OnboardingUiState
            // A null id falls back to empty, so the callee never receives null.
            val deviceId = fragment.sharedPreferencesStorage.getDeviceId() ?: ""
            val composerImpl = composer as s_2
            composerImpl.startReplaceGroup(-285525119)
            val changed = composerImpl.changed(nameState) or composerImpl.changed(screenState)
            var onNameEntered = composerImpl.rememberedValue()
            // The stored handler is reused unless either state changed or the slot holds Composer.Empty,
            // keeping one instance across passes.
            if (changed || onNameEntered == s_2.Empty) {
                onNameEntered = NameEnteredAction(nameState, screenState)
                composerImpl.updateRememberedValue(onNameEntered)
            }
            composerImpl.endReplaceGroup()
            ChildIntroductionScreens.NameScreen(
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
