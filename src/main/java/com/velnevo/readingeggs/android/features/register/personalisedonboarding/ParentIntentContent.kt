/*
 * Draws the parent input screen through ParentScreenHelper, passing the current UI state, the view
 * model's intent handler and a done callback that switches the flow to Completion.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment.ScreenParent
import app.onboarding.ParentIntroductionState
import screens.ParentScreenHelper

class ParentIntentContent(
  private val fragment: ParentIntroductionFragment,
  private val screenState: MutableState<ScreenParent>,
  private val uiState: State<ParentIntroductionState>,
) {
  @Composable
  operator fun invoke() {
    val onProcessIntent = fragment.viewModel::processIntent
    val state = uiState.value
    // Keyed on screenState so recompositions reuse one callback object instead of building a new
    // one each time.
    val onDone = remember(screenState) { CompletionScreenAction(screenState = screenState) }
    ParentScreenHelper(state, null, false, onProcessIntent, onDone, null, null)
  }
}
