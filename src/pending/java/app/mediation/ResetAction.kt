package app.mediation

/**
 * Flushes SdkRegistry's pending callbacks each time it is invoked as a function.
 */
object ResetAction : () -> Unit {
    override fun invoke() {
        SdkRegistry.pendingCallbacks.flush()
    }
}
