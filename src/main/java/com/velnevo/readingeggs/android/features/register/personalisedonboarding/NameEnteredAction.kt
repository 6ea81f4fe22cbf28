/*
 * Completes the name step by writing the entered name into nameState and then moving screenState
 * to SelectProgram. Later steps read nameState as a String.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.MutableState
import kotlin.Unit

class NameEnteredAction(
    val nameState: MutableState<Any?>,
    val screenState: MutableState<Any?>
) : Function1<String, Unit> {
    override fun invoke(name: String): Unit {
        nameState.value = name
        screenState.value = ChildIntroductionFragment.Screen.SelectProgram
        return Unit
    }
}
