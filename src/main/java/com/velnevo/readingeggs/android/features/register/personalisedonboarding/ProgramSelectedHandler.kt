/*
 * Handles the program choice: it stores the chosen program string in programState, logs
 * PO_PROGRAM_SELECTED, and moves screenState to SelectLearningGoals.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.MutableState
import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import kotlin.Unit

class ProgramSelectedHandler(
    val fragment: ChildIntroductionFragment,
    val programState: MutableState<Any?>,
    val screenState: MutableState<Any?>
) : Function1<String, Unit> {
    override fun invoke(it: String): Unit {
        // LearningGoalsContent compares this value with "reading" to pick the goal options, so the
        // string written here decides the next step's list.
        programState.value = it

        fragment
            .analyticsManager.track(
                SimpleAnalyticsEvent(
                    AnalyticsEventType.PO_PROGRAM_SELECTED, null
                )
            )

        screenState.value = ChildIntroductionFragment.Screen.SelectLearningGoals
        return Unit
    }
}
