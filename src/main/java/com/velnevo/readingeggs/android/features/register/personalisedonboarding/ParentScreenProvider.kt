/*
 * Init function for rememberSaveable: each call creates a fresh MutableState holding the given
 * screen, and it is used only when no saved value is restored.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment.ScreenParent

class ParentScreenProvider(
  private val screen: ScreenParent,
) : () -> MutableState<ScreenParent> {
  override fun invoke() = mutableStateOf(screen)
}
