/*
 * Function1 that always calls k2.p_2.a with the state and the captured receiver; all four type
 * branches make that same call.
 */
package app.signup

internal class ApplyLambda(private val receiver: k2.n_2, private val type: Int) :
    Function1<P1.x_2, Unit> {
    override fun invoke(state: P1.x_2) {
        when (type) {
            0 -> k2.p_2.a(state, receiver)
            1 -> k2.p_2.a(state, receiver)
            2 -> k2.p_2.a(state, receiver)
            else -> k2.p_2.a(state, receiver)
        }
    }
}
