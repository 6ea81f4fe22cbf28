/*
 * Function0 that inverts the focused state and sets textState.d to true. Every index branch does
 * the same, so two calls in a row restore the original focus value.
 */
package app.signup

import androidx.compose.runtime.MutableState

internal class ToggleLambda(
    private val focused: MutableState<Boolean>,
    private val textState: k2.j_2,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                focused.value = !focused.value
                textState.d = true
            }
            1 -> {
                focused.value = !focused.value
                textState.d = true
            }
            2 -> {
                focused.value = !focused.value
                textState.d = true
            }
            else -> {
                focused.value = !focused.value
                textState.d = true
            }
        }
    }
}
