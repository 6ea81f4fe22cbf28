/*
 * Renders the learning-level step. It reads the child's name, current level, chosen goals and
 * onboarding state, then calls ChildIntroductionScreens.LearningLevelScreen. Confirming a level
 * runs a LearningLevelSelectedHandler, which logs the event and moves the flow to
 * DisplayRecommendations. All three state reads are unchecked casts, so the name, level and goals
 * must already hold a String, a String and a List.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import childui.ChildIntroductionScreens
import kotlin.Unit
import kotlin.jvm.functions.Function2
import app.onboarding.AddPersonalisedChildState as OnboardingUiState

class RecommendationsContent(
    val fragment: ChildIntroductionFragment,
    val nameState: a0_2,
    val levelState: a0_2,
    val goalsState: a0_2,
    val uiState: State<*>,
    val screenState: a0_2
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int): Unit {
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val name = nameState.value as String
            // The cast is not nullable, so a null level throws here instead of reaching the
            // screen.
            val currentLevel = levelState.value as String
            val goals = goalsState.value as List<*>
            val processIntent = fragment.viewModel::processIntent
            val state = uiState.value as OnboardingUiState
            ChildIntroductionScreens.LearningLevelScreen(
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
