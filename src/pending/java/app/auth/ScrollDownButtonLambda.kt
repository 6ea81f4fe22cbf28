/*
 * Draws a 60-sized "Scroll down" icon coloured by index. Its layer block is an AlphaLayerLambda
 * tied to scrollState. The block is kept by the composer and reused until scrollState changes.
 */
package app.auth

import app.compose.AppColorScheme

class ScrollDownButtonLambda(val style: AppColorScheme, val scrollState: j0.D_2, val index: Int) :
    Function2<T0.n_2, Int, Unit> {
    override fun invoke(composer: T0.n_2, changed: Int) {
        // The mask keeps bits 0x1, 0x2 and 0x8, so changed 2 can skip through V(), while changed 3
        // gives 3 and rebuilds.
        if ((changed and 0xb) == 2 && (composer as T0.s_2).E()) {
            composer.V()
        } else {
            val icon = a.a_2.v()
            // Index 0 gets primaryBlue; every other index gets primaryPink.
            val color = if (index == 0) style.primaryBlue else style.primaryPink
            val modifier = r0.i0_2.k(h1.m.a, 60)
            val composerImpl = composer as T0.s_2
            // Every variant opens its own replace group; indices past 8 share the last key
            composerImpl.a0(
                when (index) {
                    0 -> 897210161
                    1 -> -940047725
                    2 -> 382323348
                    3 -> -27171854
                    4 -> -1976184271
                    5 -> -808544508
                    6 -> -334253800
                    7 -> -1479076524
                    8 -> 1083762742
                    else -> -897730280
                }
            )
            val scrollStateChanged = composerImpl.f(scrollState)
            var onClickLambda = composerImpl.P()
            // A new block is built and stored with k0 only when f reports a change or P returns
            // T0.m.a; otherwise the stored one is reused.
            if (scrollStateChanged || onClickLambda == T0.m.a) {
                // Indices outside 0..8 collapse to 9, so 12 becomes 9.
                onClickLambda = AlphaLayerLambda(scrollState, if (index in 0..8) index else 9)
                composerImpl.k0(onClickLambda)
            }
            @Suppress("UNCHECKED_CAST")
            val layerBlock = onClickLambda as (Any?) -> Unit
            // p(false) ends the group opened by a0 above.
            composerImpl.p(false)
            val finalModifier = o1.y_2.w(modifier, layerBlock)
            Q0.e0_2.b(icon, "Scroll down", finalModifier, color, composer, 48, 0)
        }
    }

}
