/*
 * Callback that moves the parent onboarding flow to its Completion screen by writing the shared
 * screen state, which recomposes everything reading that state.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.MutableState
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment.ScreenParent

class CompletionScreenAction(
  private val screenState: MutableState<ScreenParent>,
) : () -> Unit {
  override fun invoke() {
    screenState.value = ScreenParent.Completion
  }
}
