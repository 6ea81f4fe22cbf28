package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import T0.a0_2
import T0.n_2
import T0.s_2
import kotlin.Unit
import kotlin.jvm.functions.Function2
import onboarding.OnboardingUiState

class RecommendationsContent(
    val fragment: ChildIntroductionFragment,
    val nameState: a0_2,
    val levelState: a0_2,
    val goalsState: a0_2,
    val uiState: a0_2,
    val screenState: a0_2
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, flags: Int): Unit {
        if ((flags and 0xb) == 2 && (composer as s_2).E()) {
            composer.V()
        } else {
            // Each cast throws if its state is null or of another type: name and level must be
            // Strings, goals a List.
            val name = nameState.getValue() as String
            val currentLevel = levelState.getValue() as String
            val goals = goalsState.getValue() as List<*>
            val processIntent = fragment.viewModel::processIntent
            val state = uiState.getValue() as OnboardingUiState
            // The level handler only tracks the event and sets DisplayRecommendations; it receives
            // no level.
            Tc.l.f(
                name,
                LearningLevelSelectedHandler(fragment, screenState),
                state,
                null,
                false,
                currentLevel,
                goals,
                processIntent,
                null,
                null,
                composer, 2097152
            )
        }
        return Unit
    }
}
