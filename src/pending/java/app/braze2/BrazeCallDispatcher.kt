/*
 * Provides a zero-argument function that passes a stored reference to one of thirteen Braze
 * library static calls, chosen by caseIndex, and returns that call's result. Indices 0 through 11
 * each select a fixed call; any other value, negatives included, takes the final branch.
 */
package app.braze2

import com.braze.Braze
import com.braze.support.ValidationUtils
import com.braze.support.WebContentUtils
import com.braze.ui.support.UriUtils
import kotlin.jvm.internal.I_2

class BrazeCallDispatcher(
    val ref: I_2,
    val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> com.braze.managers.j_2.a(ref)
            1 -> com.braze.storage.p_2.a(ref)
            2 -> ValidationUtils.e(ref)
            3 -> WebContentUtils.b(ref)
            4 -> WebContentUtils.i(ref)
            5 -> UriUtils.c(ref)
            6 -> UriUtils.b(ref)
            7 -> Braze.C0(ref)
            8 -> Braze.w1(ref)
            9 -> Braze.e(ref)
            10 -> com.braze.communication.dust.g_2.a(ref)
            11 -> com.braze.communication.dust.h_2.a(ref)
            else -> com.braze.communication.dust.h_2.b(ref)
        }
    }
}
