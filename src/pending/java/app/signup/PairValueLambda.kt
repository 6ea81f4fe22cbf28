/*
 * Reads both MutableState values at call time rather than at construction and casts them to
 * String. It passes an EventNameBuilder of the pair to onCreated; a non-String value throws
 * ClassCastException.
 */
package app.signup

import androidx.compose.runtime.MutableState
import app.callbacks.LambdaAdapter

/** Dispatches an event built from the two state values. */
class PairValueLambda(
    private val onCreated: LambdaAdapter,
    private val firstValue: MutableState<*>,
    private val secondValue: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> onCreated(EventNameBuilder(firstValue.value as String, secondValue.value as String))
            else -> onCreated(EventNameBuilder(firstValue.value as String, secondValue.value as String))
        }
    }
}
