/*
 * Turns a fixed selection index into an intent and passes it to the callback when invoked as a
 * no-argument function. Indexes 0, 2 and 6 reload the user, 1 completes onboarding, 4 and 5
 * dismiss an error, and 3 or any other value dismisses.
 */
package app.signup

import app.callbacks.LambdaAdapter

class SelectionLambda(private val callback: LambdaAdapter, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                callback.invoke(ReloadUserIntent)
            }
            1 -> {
                callback.invoke(CompleteOnboardingIntent)
            }
            2 -> {
                callback.invoke(ReloadUserIntent)
            }
            3 -> {
                callback.invoke(DismissIntent)
            }
            4 -> {
                callback.invoke(ErrorDismissedIntent)
            }
            5 -> {
                callback.invoke(ErrorDismissedIntent)
            }
            6 -> {
                callback.invoke(ReloadUserIntent)
            }
            else -> {
                callback.invoke(DismissIntent)
            }
        }
    }
}
