/*
 * Finishes the learning-level step: it logs a PO_LEVEL_SELECTED event and moves screenState to
 * DisplayRecommendations. Unlike the other step handlers, it takes no argument and stores no
 * selection.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.MutableState
import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import kotlin.Unit

class LearningLevelSelectedHandler(
    val fragment: ChildIntroductionFragment,
    val screenState: MutableState<Any?>
) : Function0<Unit> {
    override fun invoke(): Unit {
        fragment.analyticsManager
            .track(
                SimpleAnalyticsEvent(
                    AnalyticsEventType.PO_LEVEL_SELECTED, null
                )
            )
        screenState.value = ChildIntroductionFragment.Screen.DisplayRecommendations
        return Unit
    }
}
