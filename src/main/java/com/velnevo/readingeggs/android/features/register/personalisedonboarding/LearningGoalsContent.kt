/*
 * Renders the learning-goals step. It picks the goal option list from string resources based on
 * the chosen program. It then hands the options, the child's name, the onboarding state and
 * processIntent to ChildIntroductionScreens.LearningGoalsScreen. A new
 * LearningGoalsSelectedHandler is created on each pass to receive the selection; it records the
 * goals and moves the flow to the learning-level step.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import com.velnevo.readingeggs.android.R
import androidx.compose.runtime.State
import androidx.compose.runtime.Composer
import childui.ChildIntroductionScreens
import kotlin.Unit
import kotlin.jvm.functions.Function2
import app.onboarding.AddPersonalisedChildState as OnboardingUiState

class LearningGoalsContent(
    val fragment: ChildIntroductionFragment,
    val nameState: a0_2,
    val programState: a0_2,
    val uiState: State<*>,
    val goalsState: a0_2,
    val screenState: a0_2
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int): Unit {
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Unchecked cast: this fails if the name step has not yet stored a String in
            // nameState.
            val name = nameState.value as String
            val processIntent = fragment.viewModel::processIntent
            val options: Array<kotlin.String>
            // Only the exact value "reading" selects the reading options. Any other program
            // string, such as "maths" or an unexpected value, falls through to the maths list.
            if ((programState.value as String) == "reading") {
                // Each branch opens its own replace group with a distinct key, so the composer
                // keeps the two lookups apart when the program changes.
                composer.startReplaceGroup(-285465131)
                options = fragment.resources.getStringArray(R.array.learning_goals_options_reading)
            } else {
                composer.startReplaceGroup(-285462989)
                options = fragment.resources.getStringArray(R.array.learning_goals_options_maths)
            }
            composer.endReplaceGroup()
            ChildIntroductionScreens.LearningGoalsScreen(
                uiState.value as OnboardingUiState,
                options,
                name,
                LearningGoalsSelectedHandler(fragment, goalsState, screenState),
                processIntent,
                composer,
                64
            )
        }
        return Unit
    }
}
