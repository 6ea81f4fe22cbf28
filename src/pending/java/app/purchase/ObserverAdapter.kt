package app.purchase

import androidx.lifecycle.Observer
import app.callbacks.ActionCallback
import app.handlers.MultiCallback
import app.signup.ParentEventHandler
import app.ui3.SwitchLambda
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter private constructor(
    val kind4: Int,
    val function: Function1<*, *>
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        when (kind4) {
            0 -> (function as HomeAnalyticsLambda).invoke(value)
            1 -> (function as MultiCallback).invoke(value)
            2 -> (function as ParentEventHandler).invoke(value)
            3 -> (function as SwitchLambda).invoke(value)
            else -> (function as ActionCallback).invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (kind4) {
            0 -> function as HomeAnalyticsLambda
            1 -> function as MultiCallback
            2 -> function as ParentEventHandler
            3 -> function as SwitchLambda
            else -> function as ActionCallback
        }
    }

    constructor(function: HomeAnalyticsLambda) : this(0, function)
    constructor(function: MultiCallback) : this(1, function)
    constructor(function: ParentEventHandler) : this(2, function)
    constructor(function: SwitchLambda) : this(3, function)
    constructor(function: ActionCallback) : this(4, function)

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return when (kind4) {
            0 -> (function as HomeAnalyticsLambda).hashCode()
            1 -> (function as MultiCallback).hashCode()
            2 -> (function as ParentEventHandler).hashCode()
            3 -> (function as SwitchLambda).hashCode()
            else -> (function as ActionCallback).hashCode()
        }
    }
}
