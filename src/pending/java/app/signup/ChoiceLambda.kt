/*
 * Passes PRIMARY to the callback for index 0 and SECONDARY for every other index, when invoked as
 * a no-argument function.
 */
package app.signup

import app.choice.ChoiceCallback

class ChoiceLambda(private val callback: ChoiceCallback, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                callback.invoke(DefaultValueProvider.PRIMARY)
            }
            else -> {
                callback.invoke(DefaultValueProvider.SECONDARY)
            }
        }
    }
}
