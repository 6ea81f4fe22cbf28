/*
 * Each call creates a fresh MutableState seeded with the given Screen, so callers that share one
 * state must keep the returned object.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.mutableStateOf

class ScreenTitleProvider(
    val screen: ChildIntroductionFragment.Screen
) : Function0<Any> {
    override fun invoke(): Any {
        return mutableStateOf(screen)
    }
}
