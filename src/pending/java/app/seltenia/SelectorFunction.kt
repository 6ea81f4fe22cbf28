/*
 * One-argument function whose behaviour is fixed by mode: 0 returns a Service's id, and any other
 * mode puts a bullet and a space before a String.
 */
package app.seltenia

import kotlin.jvm.internal.Lambda

class SelectorFunction(
    private val mode: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // An argument of the wrong type throws ClassCastException, for example a String passed to
        // selector.
        return when(mode) {
            0 -> (p1 as Service).id
            else -> "\u2022 " + (p1 as String)
        }
    }

    companion object {
        val selector = SelectorFunction(0)
        val bulletFormatter = SelectorFunction(1)
    }
}
