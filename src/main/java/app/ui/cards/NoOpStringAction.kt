package app.ui.cards

/** No-op string callback. */
object NoOpStringAction : Function1<String, Unit> {
    /**
     * This is a singleton, so every use shares one instance and ignores its input.
     */
    override fun invoke(p1: String) {
        // Intentionally blank.
    }
}
