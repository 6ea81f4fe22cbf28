/*
 * Adapts a Kotlin one-argument lambda to DoubleUnaryOperator by boxing the double, invoking
 * function, and converting the result back, which must be a Number.
 */
package app.ui3

import java.util.function.DoubleUnaryOperator

import kotlin.jvm.internal.Lambda

class DoubleFunctionAdapter(val function: Lambda<*>, val kind: Int) : DoubleUnaryOperator {
    override fun applyAsDouble(d: Double): Double {
        // Both branches run the same conversion, so kind does not change the result; a result that
        // is not a Number throws ClassCastException.
        return when (kind) {
            0 -> {
                val boxed: Double = d
                ((function as Function1<Any?, Any?>).invoke(boxed) as Number).toDouble()
            }
            else -> {
                val boxed: Double = d
                ((function as Function1<Any?, Any?>).invoke(boxed) as Number).toDouble()
            }
        }
    }
}
