/*
 * A two-Int callback that ignores both arguments; one shared instance lives in the companion.
 */
package ui.expandable

class NoOpIntPairCallback : Function2<Int, Int, Unit> {
    override fun invoke(value1: Int, value2: Int) {}

    companion object {
        val instance = NoOpIntPairCallback()
    }
}
