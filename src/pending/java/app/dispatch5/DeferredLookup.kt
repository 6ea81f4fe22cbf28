/*
 * Defers one of three lookups on a context and key. Kinds 0 and 1 go to their own helpers, and any
 * other kind goes to a_2.a.
 */
package app.dispatch5

import com.braze.storage.f0_2
import com.braze.support.ReflectionUtils
import com.braze.triggers.managers.a_2
import kotlin.jvm.internal.I_2

class DeferredLookup(
    val context: I_2,
    val key: String,
    val kind: Int,
) : () -> Any? {
    /**
     * Takes the key first and defaults to kind 1.
     */
    constructor(key: String, context: I_2) : this(context, key, 1)

    override fun invoke(): Any? = when (kind) {
        0 -> f0_2.a(context, key)
        1 -> ReflectionUtils.e(key, context)
        else -> a_2.a(context, key)
    }
}
