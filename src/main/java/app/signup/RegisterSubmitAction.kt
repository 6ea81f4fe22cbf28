/*
 * Submit callback that reads the three form states, casts each to String and passes a Signup built
 * from them to onSubmit. Every variant builds the same Signup, and a null or non-String value
 * makes the cast throw.
 */
package app.signup

import androidx.compose.runtime.MutableState
import app.callbacks.LambdaAdapter

class RegisterSubmitAction(
    val onSubmit: LambdaAdapter,
    val firstNameProvider: MutableState<*>,
    val lastNameProvider: MutableState<*>,
    val emailProvider: MutableState<*>,
    val variant: Int
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> onSubmit.invoke(Signup(firstNameProvider.value as String, lastNameProvider.value as String, emailProvider.value as String))
            else -> onSubmit.invoke(Signup(firstNameProvider.value as String, lastNameProvider.value as String, emailProvider.value as String))
        }
    }
}
