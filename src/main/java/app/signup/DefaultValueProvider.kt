/*
 * Builds initial values by position: each provider keeps a fixed index, and each call returns a
 * fresh value for that slot. Most slots get a new Compose MutableState holding blank text, an
 * empty list or false, while slots 6 through 9 return Unit. The companion keeps one shared
 * provider for each index from 0 to 15.
 */
package app.signup

import androidx.compose.runtime.mutableStateOf

class DefaultValueProvider(private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Each call creates a new state object, so repeated calls never hand out the same state.
        // Any index outside 0..15 reaches the else branch and gets blank text, like index 0.
        return when (index) {
            0 -> mutableStateOf("")
            1 -> mutableStateOf("")
            // A List<Nothing> is a subtype of every List<T>, so this state can be read as a list
            // of any element type.
            2 -> mutableStateOf(emptyList<Nothing>())
            3 -> mutableStateOf("")
            4 -> mutableStateOf("")
            5 -> mutableStateOf("")
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> mutableStateOf("")
            11 -> mutableStateOf(false)
            12 -> mutableStateOf("")
            13 -> mutableStateOf(false)
            14 -> mutableStateOf(false)
            15 -> mutableStateOf("")
            else -> mutableStateOf("")
        }
    }

    companion object {
        val blankText0 = DefaultValueProvider(0)
        val blankText1 = DefaultValueProvider(1)
        val emptyList = DefaultValueProvider(2)
        val blankText3 = DefaultValueProvider(3)
        val blankText4 = DefaultValueProvider(4)
        val blankText5 = DefaultValueProvider(5)
        val unitProvider6 = DefaultValueProvider(6)
        val unitProvider7 = DefaultValueProvider(7)
        val unitProvider8 = DefaultValueProvider(8)
        val unitProvider9 = DefaultValueProvider(9)
        val blankText10 = DefaultValueProvider(10)
        val falseProvider11 = DefaultValueProvider(11)
        val blankText12 = DefaultValueProvider(12)
        val falseProvider13 = DefaultValueProvider(13)
        val falseProvider14 = DefaultValueProvider(14)
        val blankText15 = DefaultValueProvider(15)
    }
}
