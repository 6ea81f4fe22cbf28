/*
 * Top-level composable for the parent onboarding flow. It keeps the current screen in saveable
 * state, starting from the navigation argument, and draws either the parent input step or the
 * completion step inside AppTheme. Entering each step starts a one-off view model task:
 * handleIntent for input and loadUserState for completion. The input step moves to completion by
 * writing the same screen state it is given.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment.ScreenParent
import app.ui.lambda.ContentLambda
import kotlinx.coroutines.launch
import app.onboarding.ParentOnboardingViewModel
import theme.AppTheme
import windowsize.getWindowSize

class ParentIntroductionContent(
  private val fragment: ParentIntroductionFragment,
) {

    @Composable
    operator fun invoke() {
        val initialParentScreen = fragment.args.initialParentScreen
        // The shown screen starts at the navigation argument and survives configuration changes.
        val screenState = rememberSaveable(init = remember(initialParentScreen) { ParentScreenProvider(screen = initialParentScreen) })

        val activity = fragment.requireActivity()
        val windowSize = getWindowSize(activity)

        val viewModel = fragment.viewModel
        // Collected only while the lifecycle is at least STARTED; both steps receive this same
        // state.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        // Each branch has its own LaunchedEffect, so switching from AddParent to Completion starts
        // loadUserState once on entry.
        when (screenState.value) {
          ScreenParent.AddParent -> {
            val viewModel: ParentOnboardingViewModel = fragment.viewModel
            // Started once each time this screen enters the composition.
            LaunchedEffect(viewModel) {
              viewModel.launch {
                viewModel.handleIntent()
              }
            }
            AppTheme {
              ParentIntentContent(fragment, screenState, uiState)()
            }
          }
          ScreenParent.Completion -> {
            val viewModel: ParentOnboardingViewModel = fragment.viewModel
            // Started once each time this screen enters the composition.
            LaunchedEffect(viewModel) {
              viewModel.launch {
                viewModel.loadUserState()
              }
            }
            AppTheme {
              ContentLambda(fragment, windowSize, uiState, 9)(currentComposer, 0)
            }
          }
        }
    }
}
