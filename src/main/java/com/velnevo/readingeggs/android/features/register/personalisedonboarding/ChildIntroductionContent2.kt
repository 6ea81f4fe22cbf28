/*
 * Chooses one step of the child onboarding flow from a saved screen value and draws it inside
 * AppTheme. The screen value, the navigation-argument state, the chosen program and the chosen
 * learning goals are all held in rememberSaveable state here and passed down. That lets steps read
 * earlier choices and move the flow by writing screenB. Every step also receives the view model's
 * UI state, collected with lifecycle awareness.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.lambda.ContentLambda
import app.onboarding.ChildIntroductionSupplier as ChildIntroductionFragmentArgsStateProvider
import theme.AppTheme
import windowsize.getWindowSize

/**
 * Wraps the fragment so its args, view model and activity can be read during composition.
 */
class ChildIntroductionContent2(
  private val fragment: ChildIntroductionFragment,
) {

    @Composable
    operator fun invoke() {
        val initialScreen = fragment.args.initialScreen

        // The shown screen starts at the navigation argument and survives configuration changes.
        val screenB = rememberSaveable(init = remember(initialScreen) { ScreenTitleProvider(initialScreen) }) as MutableState<Any?>
        // Saveable state built by the aliased provider from the fragment and handed to the
        // introduction, goals and recommendations steps.
        val navArgs = rememberSaveable(init = ChildIntroductionFragmentArgsStateProvider(fragment, 0)) as MutableState<Any?>
        // Starts as an empty string and goes to the program, goals and recommendations steps as
        // one shared MutableState, so a value set in one step is seen by the others.
        val initialScreenForSelectProgram = rememberSaveable { mutableStateOf<Any?>("") }
        // Starts as an empty list and is shared between the goals and recommendations steps in the
        // same way.
        val initialScreenForSelectLearningGoals = rememberSaveable { mutableStateOf<Any?>(emptyList<String>()) }

        val uiState = fragment.viewModel.state.collectAsStateWithLifecycle()
        val activity = fragment.requireActivity()
        val windowSize = getWindowSize(activity)

        // screenB holds Any?, so a value matching none of the five branches draws nothing.
        when (screenB.value) {
            ChildIntroductionFragment.Screen.ChildIntroduction ->
            AppTheme {
                ChildIntroductionContent(fragment, navArgs, screenB, uiState)(currentComposer, 0)
            }
            ChildIntroductionFragment.Screen.SelectProgram ->
            AppTheme {
                ProgramSelectionContent(fragment, windowSize, uiState, initialScreenForSelectProgram, screenB)(currentComposer, 0)
            }
            ChildIntroductionFragment.Screen.SelectLearningGoals ->
            AppTheme {
                LearningGoalsContent(fragment, navArgs, initialScreenForSelectProgram, uiState, initialScreenForSelectLearningGoals, screenB)(currentComposer, 0)
            }
            ChildIntroductionFragment.Screen.SelectLearningLevel ->
            AppTheme {
                RecommendationsContent(fragment, navArgs, initialScreenForSelectProgram, initialScreenForSelectLearningGoals, uiState, screenB)(currentComposer, 0)
            }
            ChildIntroductionFragment.Screen.DisplayRecommendations ->
            AppTheme {
                ContentLambda(fragment, windowSize, uiState, 8)(currentComposer, 0)
            }
        }
    }
}
