package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import content.IntroductionScreenContent
import onboarding.ChildIntroductionFragmentArgsStateProvider
import onboarding.ChildStateInitializers
import theme.AppTheme
import windowsize.getWindowSize

/**
 * Shows one onboarding step at a time, chosen by the saved screen state; every step gets the same
 * saved objects, so choices survive moving between steps.
 */
class ChildIntroductionContent2(
  private val fragment: ChildIntroductionFragment,
) {

    @Composable
    operator fun invoke() {
        val initialScreen = fragment.args.initialScreen

        // The shown screen starts at the navigation argument and survives configuration changes.
        val screenB = rememberSaveable(init = remember(initialScreen) { ChildScreenProvider(initialScreen) })
        // Saved here rather than inside a step so that it outlives the step that sets it.
        val navArgs = rememberSaveable(init = ChildIntroductionFragmentArgsStateProvider(fragment, 0))
        // The program choice is kept at this level because the goals and level steps both read it
        // after the program step has left composition.
        val initialScreenForSelectProgram = rememberSaveable(init = ChildStateInitializers.selectProgram)
        val initialScreenForSelectLearningGoals = rememberSaveable(init = ChildStateInitializers.selectLearningGoals)

        val uiState = fragment.viewModel.state.collectAsStateWithLifecycle()
        val activity = fragment.requireActivity()
        val windowSize = getWindowSize(activity)

        // Steps move the flow on by writing screenB, which recomposes this and swaps the branch.
        when (screenB.value) {
            ChildIntroductionFragment.Screen.ChildIntroduction ->
            AppTheme {
                ChildIntroductionScreenContent(fragment, navArgs, screenB, uiState)()
            }
            ChildIntroductionFragment.Screen.SelectProgram ->
            AppTheme {
                SelectProgramContent(fragment, windowSize, uiState, initialScreenForSelectProgram, screenB)()
            }
            ChildIntroductionFragment.Screen.SelectLearningGoals ->
            AppTheme {
                SelectLearningGoalsContent(fragment, navArgs, initialScreenForSelectProgram, uiState, initialScreenForSelectLearningGoals, screenB)()
            }
            ChildIntroductionFragment.Screen.SelectLearningLevel ->
            AppTheme {
                SelectLearningLevelContent(fragment, navArgs, initialScreenForSelectProgram, initialScreenForSelectLearningGoals, uiState, screenB)()
            }
            ChildIntroductionFragment.Screen.DisplayRecommendations ->
            AppTheme {
                IntroductionScreenContent(fragment, windowSize, uiState, 8)()
            }
        }
    }
}
