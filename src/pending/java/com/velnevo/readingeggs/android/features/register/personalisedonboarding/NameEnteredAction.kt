package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import T0.a0_2
import kotlin.Unit
import kotlin.jvm.functions.Function1

class NameEnteredAction(
    val nameState: a0_2,
    val screenState: a0_2
) : Function1<String, Unit> {
    override fun invoke(name: String): Unit {
        // Stored before the screen advances, so the next screen sees this name.
        nameState.setValue(name)
        screenState.setValue(ChildIntroductionFragment.Screen.SelectProgram)
        return Unit
    }
}
