/*
 * Handles the goal selection on the learning-goals step. It stores the chosen list in goalsState,
 * logs a PO_GOALS_SELECTED analytics event, then switches screenState to SelectLearningLevel.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.MutableState
import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import kotlin.Unit

class LearningGoalsSelectedHandler(
    val fragment: ChildIntroductionFragment,
    val goalsState: MutableState<Any?>,
    val screenState: MutableState<Any?>
) : Function1<List<*>, Unit> {

    override fun invoke(goal: List<*>): Unit {
        // The goals are stored before the screen changes, so RecommendationsContent, which casts
        // goalsState to a List, finds it already set.
        goalsState.value = goal

        fragment
            .analyticsManager.track(
                SimpleAnalyticsEvent(
                    AnalyticsEventType.PO_GOALS_SELECTED, null
                )
            )

        screenState.value = ChildIntroductionFragment.Screen.SelectLearningLevel
        return Unit
    }
}
