/*
 * Renders the name-entry step of the child onboarding flow. Each pass reads the current onboarding
 * state, the device id and the view model's processIntent, and passes them to
 * ChildIntroductionScreens.NameScreen. The callback given to the screen is a NameEnteredAction. It
 * writes the entered name into nameState and advances screenState. It is kept in the composer's
 * remembered slot, so the same instance is reused until either state object changes.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import childui.ChildIntroductionScreens
import kotlin.Unit
import kotlin.jvm.functions.Function2
import app.onboarding.AddPersonalisedChildState as OnboardingUiState

class ChildIntroductionContent(
    val fragment: ChildIntroductionFragment,
    val nameState: a0_2,
    val screenState: a0_2,
    val uiState: State<*>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int): Unit {
        // When the masked flags equal 2 and the composer reports skipping, nothing is read or
        // emitted and the previous output stays in place.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val processIntent = fragment.viewModel::processIntent
            // Unchecked cast: if uiState holds anything other than an AddPersonalisedChildState,
            // composition throws a ClassCastException.
            val state = uiState.value as OnboardingUiState
            // A missing device id becomes an empty string, so NameScreen always receives a
            // non-null value.
            val deviceId = fragment.sharedPreferencesStorage.getDeviceId() ?: ""
            composer.startReplaceGroup(-285525119)
            // A non-short-circuit or is used, so both states are checked against the composer on
            // every pass and each one's recorded value stays current.
            val changed = composer.changed(nameState) or composer.changed(screenState)
            var onNameEntered = composer.rememberedValue()
            // The stored handler is reused unless either state changed or the slot holds Composer.Empty,
            // keeping one instance across passes.
            if (changed || onNameEntered == Composer.Empty) {
                onNameEntered = NameEnteredAction(nameState, screenState)
                composer.updateRememberedValue(onNameEntered)
            }
            composer.endReplaceGroup()
            ChildIntroductionScreens.NameScreen(
                processIntent,
                onNameEntered as Function1<*, *>,
                state,
                deviceId,
                null,
                false,
                null,
                null,
                composer, 0
            )
        }
        return Unit
    }
}
