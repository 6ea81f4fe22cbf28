package app.ui.components

/**
 * A Function0 wrapper, so it can be passed wherever a () -> Unit is expected.
 */
class ActionRunner(
    private val callback: () -> Unit,
    // Only tells the call sites apart; every kind runs the callback.
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        callback()
    }
}
