/*
 * Sends onResult a CacheBypassResolver built from both states' current values, then passes the
 * first state's value to onValue. Both kind branches run the same steps.
 */
package app.onboarding

import app.callbacks.LambdaAdapter

class ValueCallbackLambda(private val onResult: LambdaAdapter,
    private val onValue: (String) -> Unit,
    private val firstState: T0.a0_2<*>,
    private val secondState: T0.a0_2<*>,
    private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Both values are cast to String, so a null or non-String value throws before
                // either callback runs.
                onResult.invoke(
                    CacheBypassResolver(
                        firstState.value as String,
                        secondState.value as String
                    )
                )
                onValue(firstState.value as String)
            }
            else -> {
                onResult.invoke(
                    CacheBypassResolver(
                        firstState.value as String,
                        secondState.value as String
                    )
                )
                onValue(firstState.value as String)
            }
        }
    }
}
