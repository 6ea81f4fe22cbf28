/*
 * Builds a back icon inside a layout node padded by the style's iconPadding, unless the changed
 * flags and the composer's E() check send it to V() instead. The node is set up by d0, then either
 * k or n0, then five T0.i_2 calls, before the icon is added and p(true) runs.
 */
package app.auth

import app.compose.AppDimensions
import app.functions.ThreeArgLambda
import app.ui2.ComposeUtils

class BackButtonLambda(val styleConfig: AppDimensions, val index: Int) :
    ThreeArgLambda<r0.g0_2, T0.n_2, Int, Unit> {
    override fun invoke(scope: r0.g0_2, composer: T0.n_2, changed: Int) {
        // The mask keeps bits 0x01, 0x10 and 0x40, so changed 0x10 gives 16 and can take the V()
        // path, while 0x11 gives 17 and always rebuilds.
        if ((changed and 0x51) == 16 && (composer as T0.s_2).E()) {
            composer.V()
        } else {
            val fillModifier = r0.i0_2.c
            val modifier = r0.b_2.r(fillModifier, styleConfig.iconPadding)
            val measurePolicy = r0.n_2.d(h1.c_2.e, false)
            val composerImpl = composer as T0.s_2
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materializedModifier = h1.a_2.d(composer, modifier)
            val nodeFactory = H1.f_2.b
            // Emit the layout node that hosts the back icon
            composerImpl.d0()
            // S decides between k with the node factory and n0, so exactly one of them runs before
            // the node's values are set.
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.n0()
            }
            T0.i_2.D(composer, measurePolicy, H1.f_2.e)
            T0.i_2.D(composer, localMap, H1.f_2.d)
            T0.i_2.v(composer, compositeKeyHash, H1.f_2.f)
            T0.i_2.z(composer, H1.f_2.g)
            T0.i_2.D(composer, materializedModifier, H1.f_2.c)
            val backButton = ComposeUtils.painterResource(2131231715, 6, composer)
            // The icon gets the plain fillModifier, not the padded one, and the label "Back
            // Button".
            l0.y_2.c(backButton, "Back Button", fillModifier, null, F1.i_2.b, 0.0f, null, composer, 25016, 104)
            // p(true) ends the sequence that d0 began.
            composerImpl.p(true)
        }
    }

}
