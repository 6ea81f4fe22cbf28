/*
 * State for adding a child: a status, a student id that defaults to empty, and an optional
 * recommendation.
 */
package app.onboarding

import app.login.LoginScreenUtils
import app.subscription2.StudentRecommendation

data class AddPersonalisedChildState(
    val status: LoginScreenUtils,
    val studentId: String = "",
    val studentRecommendation: StudentRecommendation? = null
)
