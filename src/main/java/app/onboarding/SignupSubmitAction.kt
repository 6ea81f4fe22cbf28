/*
 * Click handler that reads the current first name, last name and survey result states only when it
 * is invoked. It passes them as a Signup to the callback, and both discriminator branches do the
 * same.
 */
package app.onboarding

import androidx.compose.runtime.MutableState

class SignupSubmitAction(
    private val callback: (Signup) -> Unit,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val surveyResult: MutableState<String>,
    private val discriminator: Int
) : () -> Unit {
    override fun invoke() {
        when (discriminator) {
            0 -> callback(Signup(firstName.value, lastName.value, surveyResult.value))
            else -> callback(Signup(firstName.value, lastName.value, surveyResult.value))
        }
    }
}
