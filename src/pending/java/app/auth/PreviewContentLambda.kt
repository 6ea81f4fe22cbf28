/*
 * Renders ForgotPasswordContent, ignoring changed and passing T0.i_2.G(1) in its place.
 */
package app.auth

import app.ui2.ComposeUtils

class PreviewContentLambda(arity: Int) :
    Function2<T0.n_2, Int, Unit> {
    override fun invoke(composer: T0.n_2, changed: Int) {
        ComposeUtils.ForgotPasswordContent(composer, T0.i_2.G(1))
    }

}
