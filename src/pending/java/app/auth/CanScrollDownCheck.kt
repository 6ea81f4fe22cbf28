/*
 * Reports true only when e is positive and a is below it.
 */
package app.auth

class CanScrollDownCheck(val scrollState: l0.K0_2, val index: Int) :
    Function0<Boolean> {
    override fun invoke(): Boolean {
        return scrollState.e.g() > 0 && scrollState.a.g() < scrollState.e.g()
    }

}
