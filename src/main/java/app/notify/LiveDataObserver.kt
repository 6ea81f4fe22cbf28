/*
 * Adapts a Kotlin function to a LiveData Observer whose equality is based on that function.
 */
package app.notify

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that hands each value to [function]. Every kind behaves the same; kind only tells the
 * call sites apart.
 */
class LiveDataObserver(val function: Function1<*, *>, val kind: Int) : Observer<Any?>, FunctionAdapter {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (function as Function1<Any?, Any?>).invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal to any observer that is also a FunctionAdapter wrapping an equal function, whatever
     * its kind. hashCode uses the same function, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
