/*
 * Child details as one ParentIntroductionUtils case, with the age kept as text.
 */
package app.onboarding

data class AddChild(
        val firstName: String,
        val age: String
    ) : ParentIntroductionUtils()
