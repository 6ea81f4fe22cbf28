package app.onboarding

class SelectionUpdateLambda private constructor(private val kind: Int,
    private val selected: Boolean,
    private val item: String,
    private val target: Any) : Function0<Unit> {
    /**
     * This constructor always uses kind 2, so invoke takes the removal branch.
     */
    constructor(selected: Boolean, selectionFactory: L4.e_2, item: String) : this(2, selected, item, selectionFactory)

    /**
     * Callers pass kind 0 or 1; any other kind reaches the removal branch, whose cast to L4.e_2
     * throws for this target.
     */
    constructor(selected: Boolean, item: String, state: T0.a0_2<List<String>>, kind: Int) : this(kind, selected, item, state)

    override fun invoke() {
        when (kind) {
            // Example: value [a, b] with item b selected gives [a]; with item c unselected it
            // gives [a, b, c].
            0, 1 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as T0.a0_2<List<String>>
                // Toggle: drop the item when it was selected, append it otherwise
                state.value = if (selected) state.value - item else state.value + item
            }
            else -> if (selected) {
                val wrapper = target as L4.e_2
                val impl = wrapper.a
                // Remove the provider registered under this key while holding the lock
                synchronized(impl.c) {
                    impl.d.remove(item)
                }
            }
        }
    }
}
