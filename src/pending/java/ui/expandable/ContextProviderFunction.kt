/*
 * Each invoke returns ProviderUtils.provideContext(). Every kind makes the same call, so the
 * primary and secondary instances behave identically.
 */
package ui.expandable

import provider.ProviderUtils

class ContextProviderFunction(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ProviderUtils.provideContext()
            else -> ProviderUtils.provideContext()
        }
    }

    companion object {
        val primary = ContextProviderFunction(0)
        val secondary = ContextProviderFunction(1)
    }
}
