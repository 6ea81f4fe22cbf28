package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.runtime.MutableState as a0_2
import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import kotlin.Unit

class LearningLevelSelectedHandler(
    val fragment: ChildIntroductionFragment,
    val screenState: a0_2<Any?>
) : Function0<Unit> {
    /**
     * Carries no level value; it only tracks the event, then moves to DisplayRecommendations, the
     * last Screen constant.
     */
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
