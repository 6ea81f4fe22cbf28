package app.ui3

import F1.T_2
import F1.V_2
import F1.W_2

import H1.y0_2

class BlockGraphicsLayerModifier(
    var block: J_2.() -> Unit
) : h1.o_2(), H1.x_2, y0_2 {
    override fun A0() = false

    override fun a(scope: W_2, measurable: T_2, constraints: Long): V_2 {
        val measured = measurable.B(constraints)
        // Kind 0 reads block when it runs, so a block reassigned later is used on the next
        // placement.
        return W_2.u(scope, measured.a, measured.b, SwitchLambda(0, measured, this))
    }

    override fun d() = false

    override fun f(x: P1.x_2) {
        val node = H1.k_2.r(this, 2)
        val blockFn: M_2?
        val enabled: Boolean
        // The shared scope in y_2.a is created once and reset with a() on later calls. The
        // snapshot state is restored in finally even if block throws.
        if (!node.F) {
            val existing = y_2.a
            if (existing == null) {
                y_2.a = J_2()
            } else {
                existing.a()
            }
            val layerScope = y_2.a!!
            layerScope.r = node.o.z
            layerScope.q = n8.b_2.H(node.c)
            val snapshot = f1.r_2.e()
            val function = snapshot?.e()
            val previous = f1.r_2.h(snapshot)
            try {
                block(layerScope)
            } finally {
                f1.r_2.k(snapshot, previous, function)
            }
            blockFn = layerScope.o
            enabled = layerScope.p
        } else {
            blockFn = node.D
            enabled = node.E
        }
        // When the layer is not enabled, nothing is written to x.
        if (!enabled) {
            return
        }
        P1.v_2.e(x, blockFn)
    }

    override fun toString() = "BlockGraphicsLayerModifier(block=$block)"
}
