/*
 * Builds an initial value for a fixed variant. Variants 0, 4 and 8 wrap an empty string list with
 * i_2.x. Variant 9 builds g0_2(-1). Every other variant, including unknown numbers, wraps an empty
 * string with i_2.x.
 */
package app.onboarding

import T0.g0_2
import T0.i_2

class InitialStateProvider(private val variant: Int) : Function0<Any> {
    override operator fun invoke(): Any = when (variant) {
        0 -> i_2.x(emptyList<String>())
        1 -> i_2.x("")
        2 -> i_2.x("")
        3 -> i_2.x("")
        4 -> i_2.x(emptyList<String>())
        5 -> i_2.x("")
        6 -> i_2.x("")
        7 -> i_2.x("")
        8 -> i_2.x(emptyList<String>())
        9 -> g0_2(-1)
        else -> i_2.x("")
    }

    /**
     * Shared instances for variants 0 through 10. Variant 10 takes the else branch, like any
     * unknown number.
     */
    companion object {
        val variantZero = InitialStateProvider(0)
        val variantOne = InitialStateProvider(1)
        val variantTwo = InitialStateProvider(2)
        val variantThree = InitialStateProvider(3)
        val variantFour = InitialStateProvider(4)
        val variantFive = InitialStateProvider(5)
        val variantSix = InitialStateProvider(6)
        val variantSeven = InitialStateProvider(7)
        val variantEight = InitialStateProvider(8)
        val variantNine = InitialStateProvider(9)
        val variantTen = InitialStateProvider(10)
    }
}
