package app.compose

/**
 * Returns one of two shared theme values, chosen by [index].
 */
class SingletonProvider(val index: Int) : () -> Any {
    /**
     * The property is read on every call and never cached; any index other than 0, negatives
     * included, gives defaultSpec.
     */
    override fun invoke(): Any = when (index) {
        0 -> AppTheme.colorScheme
        else -> LocalLayoutSpec.defaultSpec
    }

    companion object {
        @JvmField
        val first = SingletonProvider(0)

        @JvmField
        val second = SingletonProvider(1)
    }
}
