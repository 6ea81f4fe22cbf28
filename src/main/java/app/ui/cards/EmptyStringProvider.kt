package app.ui.cards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Creates a state holding an empty string. */
object EmptyStringProvider : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        // Every call yields a new independent state, and nothing is remembered here.
        return mutableStateOf("")
    }
}
