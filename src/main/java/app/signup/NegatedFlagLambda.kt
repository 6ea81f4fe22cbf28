/*
 * Wraps a credentials submission as a no-argument callback: each call builds a SubmitCredentials
 * from the two captured strings and the inverse of the captured flag, then passes it to onCreated.
 */
package app.signup

import app.callbacks.LambdaAdapter

/** Dispatches submit credentials with the captured flag negated. */
class NegatedFlagLambda(
    private val onCreated: LambdaAdapter,
    private val firstValue: String,
    private val secondValue: String,
    private val flag: Boolean,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Both kind branches make the same call, so a captured flag of true is always submitted as
        // false, and false as true.
        when (kind) {
            0 -> {
                onCreated(
                    SubmitCredentials(
                        firstValue,
                        secondValue,
                        !flag
                    )
                )
            }

            else -> {
                onCreated(
                    SubmitCredentials(
                        firstValue,
                        secondValue,
                        !flag
                    )
                )
            }
        }
    }
}
