/*
 * Graphics-layer callback that copies the holder's alphaState value, converted with toFloat, into
 * the layer's alpha. Every index branch, index 4 included, ends in the same assignment, so the
 * layer's opacity always follows alphaState. Because the value is read at each invocation, the
 * layer picks up alphaState as it stands when the callback runs. For example, a state value of 0.5
 * sets the alpha to 0.5f.
 */
package app.auth

import androidx.compose.ui.graphics.GraphicsLayerScope
import animation.AnimationHolder
import app.signup.CreateAccountScreens

internal class AlphaLayerLambda(
    private val holder: AnimationHolder,
    private val index: Int,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(p1: GraphicsLayerScope) {
        when (index) {
            0 -> p1.alpha = holder.alphaState.value.toFloat()
            1 -> p1.alpha = holder.alphaState.value.toFloat()
            2 -> p1.alpha = holder.alphaState.value.toFloat()
            3 -> p1.alpha = holder.alphaState.value.toFloat()
            4 -> {
                val temp = CreateAccountScreens.ZERO_FLAGS
                p1.alpha = holder.alphaState.value.toFloat()
            }
            5 -> p1.alpha = holder.alphaState.value.toFloat()
            6 -> p1.alpha = holder.alphaState.value.toFloat()
            7 -> p1.alpha = holder.alphaState.value.toFloat()
            8 -> p1.alpha = holder.alphaState.value.toFloat()
            else -> p1.alpha = holder.alphaState.value.toFloat()
        }
    }
}
