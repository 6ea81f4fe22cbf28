/*
 * State for the parent introduction screen: a status, plus a recommendation and a redirect URL
 * that both default to null.
 */
package app.onboarding

import app.subscription2.StudentRecommendation
import app.ui.screens.ContextDrawableUtils

data class ParentIntroductionState(
    val status: ContextDrawableUtils,
    val recommendation: StudentRecommendation? = null,
    val redirectUrl: String? = null
)
