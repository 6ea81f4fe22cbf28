/*
 * When invoked, index picks the result: 0 and 1 describe the first argument, 2 to 4 pass the whole
 * list onward, and any other index returns args[2] as an Int.
 */
package app.braze

import com.braze.managers.z_2
import values.ValueSource

class BrazeValueSupplier(val args: List<Any?>, val index: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (index) {
            0 -> (args[0] as ValueSource).describe()
            1 -> (args[0] as ValueSource).describe()
            2 -> z_2.a(args)
            3 -> com.braze.models.outgoing.e_2.a(args)
            4 -> com.braze.triggers.managers.f_2.b(args)
            else -> args[2] as Int
        }
    }
}
