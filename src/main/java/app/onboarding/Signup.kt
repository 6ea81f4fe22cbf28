/*
 * Signup form values, the names and the survey answer, sent as a ParentOnboardingAction.
 */
package app.onboarding

data class Signup(
        val firstName: String,
        val lastName: String,
        val surveyResult: String
    ) : ParentOnboardingAction
