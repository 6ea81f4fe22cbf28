/*
 * Wraps one of four function types as a LiveData Observer and tags it with kind4, so onChanged
 * casts the value and the function back to the matching type before calling it.
 * getFunctionDelegate exposes the wrapped function. equals and hashCode use only that function, so
 * two adapters over the same function count as the same observer when added or removed.
 */
package app.purchase

import androidx.lifecycle.Observer
import app.signup.ParentEventHandler
import app.signup.ResultStatus
import app.ui3.SwitchLambda
import kotlin.jvm.internal.FunctionAdapter

private typealias ActionCallback = (Any?) -> Unit

/**
 * The primary constructor is private, and the secondary constructors fix kind4 at 0, 2, 3 or 4.
 */
class ObserverAdapter private constructor(
    val kind4: Int,
    val function: Function1<*, *>
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        when (kind4) {
            // The value is cast to a non-null Boolean, so a null value throws here when kind is 0.
            0 -> (function as HomeAnalyticsLambda).invoke(value as Boolean)
            2 -> (function as ParentEventHandler).invoke(value as ResultStatus?)
            3 -> (function as SwitchLambda).invoke(value)
            else -> (function as ActionCallback).invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind4) {
            0 -> function as HomeAnalyticsLambda
            2 -> function as ParentEventHandler
            3 -> function as SwitchLambda
            else -> function as ActionCallback
        }
    }

    constructor(function: HomeAnalyticsLambda) : this(0, function)
    internal constructor(function: ParentEventHandler) : this(2, function)
    constructor(function: SwitchLambda) : this(3, function)
    constructor(function: ActionCallback) : this(4, function)

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter and wraps an equal delegate counts as equal,
        // even if it is not an ObserverAdapter.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return when (kind4) {
            0 -> (function as HomeAnalyticsLambda).hashCode()
            2 -> (function as ParentEventHandler).hashCode()
            3 -> (function as SwitchLambda).hashCode()
            else -> (function as ActionCallback).hashCode()
        }
    }
}
