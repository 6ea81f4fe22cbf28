/*
 * A Boolean callback that ignores its argument; one shared instance lives in the companion.
 */
package ui.expandable

class NoOpBooleanCallback : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {}

    companion object {
        val instance = NoOpBooleanCallback()
    }
}
