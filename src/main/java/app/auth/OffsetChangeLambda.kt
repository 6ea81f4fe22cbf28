/*
 * Callback that takes a measured size and writes its height, in Dp, into a shared
 * MutableState<Dp>. The index picks a branch, but every branch runs the same steps: cast the
 * argument to IntSize, convert its pixel height with the stored Density, then assign the result. A
 * caller can therefore pass any index and get the same result, provided the argument really is an
 * IntSize.
 */
package app.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

// Stores the measured height, converted to Dp, in the given state.
internal class OffsetChangeLambda(
    private val density: Density,
    private val offsetState: MutableState<Dp>,
    private val index: Int,
) : (Any) -> Unit {

    /**
     * p1 must be an IntSize; any other type makes the cast throw ClassCastException before the
     * state is touched.
     */
    override fun invoke(p1: Any) {
        when (index) {
            0 -> {
                val size = p1 as IntSize
                // Pixels are divided by the density, so a height of 100 px at density 2.0 becomes
                // 50.dp.
                val height = with(density) {
                    val heightPx = size.height
                    heightPx.toDp()
                }
                // Writing to the MutableState lets Compose readers of offsetState see the new
                // height.
                offsetState.value = height
            }
            1 -> {
                val size = p1 as IntSize
                val height = with(density) {
                    val heightPx = size.height
                    heightPx.toDp()
                }
                offsetState.value = height
            }
            2 -> {
                val size = p1 as IntSize
                val height = with(density) {
                    val heightPx = size.height
                    heightPx.toDp()
                }
                offsetState.value = height
            }
            3 -> {
                val size = p1 as IntSize
                val height = with(density) {
                    val heightPx = size.height
                    heightPx.toDp()
                }
                offsetState.value = height
            }
            4 -> {
                val size = p1 as IntSize
                val height = with(density) {
                    val heightPx = size.height
                    heightPx.toDp()
                }
                offsetState.value = height
            }
            else -> {
                val size = p1 as IntSize
                val height = with(density) {
                    val heightPx = size.height
                    heightPx.toDp()
                }
                offsetState.value = height
            }
        }
    }
}
