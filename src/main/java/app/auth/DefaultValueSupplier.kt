/*
 * Supplies fresh Compose mutable state holders as zero-argument functions: each shared instance,
 * when invoked, builds a new MutableState seeded with an empty string or false depending on its
 * variant.
 */
package app.auth

import androidx.compose.runtime.mutableStateOf

class DefaultValueSupplier private constructor(private val variant: Int) : () -> Any? {

    companion object {
        val EMPTY_STRING_FIRST = DefaultValueSupplier(0)
        val EMPTY_STRING_SECOND = DefaultValueSupplier(1)
        val FALSE_FIRST = DefaultValueSupplier(2)
        val FALSE_SECOND = DefaultValueSupplier(3)
        val FALSE_THIRD = DefaultValueSupplier(4)
        val EMPTY_STRING_THIRD = DefaultValueSupplier(5)
        val EMPTY_STRING_FOURTH = DefaultValueSupplier(6)
        val EMPTY_STRING_FIFTH = DefaultValueSupplier(7)
        val EMPTY_STRING_SIXTH = DefaultValueSupplier(8)
    }

    /**
     * A new state object is made on every call, so screens sharing one supplier never share state;
     * variant 8 reaches the else branch.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> mutableStateOf("")
        1 -> mutableStateOf("")
        2 -> mutableStateOf(false)
        3 -> mutableStateOf(false)
        4 -> mutableStateOf(false)
        5 -> mutableStateOf("")
        6 -> mutableStateOf("")
        7 -> mutableStateOf("")
        else -> mutableStateOf("")
    }
}
