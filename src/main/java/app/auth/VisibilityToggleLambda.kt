/*
 * Sets a Boolean state when invoked: indices 0, 1 and 4 set it to true, indices 2, 3 and 5 set it
 * to false, and any other index flips its current value.
 */
package app.auth

import androidx.compose.runtime.MutableState

internal class VisibilityToggleLambda(
    private val visibleState: MutableState<Boolean>,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> visibleState.value = true
            1 -> visibleState.value = true
            2 -> visibleState.value = false
            3 -> visibleState.value = false
            4 -> visibleState.value = true
            5 -> visibleState.value = false
            else -> visibleState.value = !visibleState.value
        }
    }
}
