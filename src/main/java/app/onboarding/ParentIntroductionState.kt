package app.onboarding

import app.subscription2.StudentRecommendation

/**
 * Screen state; recommendation and redirectUrl default to null until set.
 */
data class ParentIntroductionState(
    val status: ParentOnboardingStatus,
    val recommendation: StudentRecommendation? = null,
    val redirectUrl: String? = null
)
