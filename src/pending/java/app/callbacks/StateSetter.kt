/*
 * Writes or reads a MutableState according to a tag. Most tags store the incoming value, and tag 2
 * calls a callback held in the state. Tag 7 applies a stored Float function and returns its
 * result, and tag 8 returns a ContextHolder bound to the state.
 */
package app.callbacks

import android.content.Context
import android.view.View
import app.ui.lambda.ContextHolder
import androidx.compose.runtime.MutableState

internal class StateSetter(private val state: MutableState<Any?>, private val tag: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (tag) {
            0 -> {
                value as app.ui.lambda.Selection
                (if (value.flag) value.second else value.first).also {
                    state.value = it
                }
            }
            1 -> {
                value as List<*>
                state?.value = value
            }
            2 -> {
                value as app.ui.lambda.Position
                val callback = state.value as ((Any?) -> Unit?);
                callback(value)
            }
            3, 4, 5, 6 -> {
                state.value = value as app.ui.lambda.StateValue
            }
            7 -> {
                value as Float
                return (state.value as ((Float) -> Float))(value)
            }
            8 -> {
                value as Context
                return ContextHolder(value, state)
            }
            else -> {
                state.value = value as View
            }
        }
        return Unit
    }
}
