/*
 * Callback that passes one of three option objects to onSelected: kind 0 gives FirstOption, 1
 * gives SecondOption, and any other value gives DefaultOption.
 */
package app.signup

import app.callbacks.LambdaAdapter

/** Dispatches the option object selected by [kind]. */
class AltObjectSelectorLambda(
    private val onSelected: LambdaAdapter,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> onSelected(SecondOption)
            0 -> onSelected(FirstOption)
            else -> onSelected(DefaultOption)
        }
    }
}
