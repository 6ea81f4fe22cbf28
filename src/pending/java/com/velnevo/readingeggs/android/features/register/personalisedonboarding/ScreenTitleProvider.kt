package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import T0.i_2
import kotlin.jvm.functions.Function0

/**
 * Fixes one screen at construction; every call forwards that same value.
 */
class ScreenTitleProvider(
    val screen: ChildIntroductionFragment.Screen
) : Function0<Any?> {
    override fun invoke(): Any? {
        return i_2.x(screen)
    }
}
