/*
 * Sets the constraints for one ConstraintLayout child, chosen by type, using the captured receiver
 * and parent references. Type 0 makes three link calls. Type 1 and every other type make two link
 * calls, apply "spread", and then make a final call with "parent".
 */
package app.signup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainAsLambda(
    private val receiver: ConstrainedLayoutReference,
    private val parent: ConstrainedLayoutReference,
    private val type: Int
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        when (type) {
            0 -> {
                o5.e_2.I(constrainAs.f, receiver.c, 0.0f, 6)
                o5.e_2.I(constrainAs.d, parent.c, 0.0f, 6)
                o5.c_2.s(constrainAs.e, parent.f, 0.0f, 6)
            }
            // This branch and the else branch differ only in their first two link calls; their
            // last three lines are identical.
            1 -> {
                o5.c_2.r(constrainAs.g, receiver.g)
                o5.c_2.s(constrainAs.e, parent.f, 0.0f, 6)
                constrainAs.a(k2.k_2("spread"))
                // Takes element 0 of ConstrainScope.j, so j must not be empty.
                val reference = ConstrainScope.j[0]
                constrainAs.h.g(constrainAs, reference, k2.k_2("parent"))
            }
            else -> {
                o5.c_2.s(constrainAs.e, receiver.f, 0.0f, 6)
                o5.c_2.s(constrainAs.g, parent.f, 0.0f, 6)
                constrainAs.a(k2.k_2("spread"))
                val reference = ConstrainScope.j[0]
                constrainAs.h.g(constrainAs, reference, k2.k_2("parent"))
            }
        }
    }
}
