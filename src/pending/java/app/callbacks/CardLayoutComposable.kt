/*
 * Serves as the body of a composable node. When the composer does not skip, it emits a layout node
 * measured by a policy built from the controller, click handler, route, registry, owner and index.
 * It then decides whether handles are shown and, in Cursor mode, emits one extra piece.
 */
package app.callbacks

class CardLayoutComposable(
    @JvmField val state: L0.i0_2,
    @JvmField val controller: v0_2,
    @JvmField val allowed: Boolean,
    @JvmField val inline: Boolean,
    @JvmField val onClick: Function1<*, *>,
    @JvmField val route: X1.x_2,
    @JvmField val registry: X1.q_2,
    @JvmField val owner: f2.c_2,
    @JvmField val index: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as T0.n_2
        val changed = p2 as Int
        var showHandles = true
        // A value of 2 in the low two bits of `changed` marks unchanged inputs; `S` decides
        // between running and skipping via `V()`.
        val shouldRun = (changed and 3) != 2
        val impl = composer as T0.s_2
        if (impl.S(changed and 1, shouldRun)) {
            val measurePolicy = X_2(controller, onClick, route, registry, owner, index)
            val modifier = h1.m.a
            val keyHash = impl.T.hashCode()
            val localMap = impl.l()
            val materialized = h1.a_2.d(impl, modifier)
            val factory = H1.f_2.b
            // Create the node when inserting, otherwise reuse the existing one.
            impl.d0()
            if (impl.S) {
                impl.k(factory)
            } else {
                impl.n0()
            }
            T0.i_2.D(impl, measurePolicy, H1.f_2.e)
            T0.i_2.D(impl, localMap, H1.f_2.d)
            T0.i_2.v(impl, keyHash, H1.f_2.f)
            T0.i_2.z(impl, H1.f_2.g)
            T0.i_2.D(impl, materialized, H1.f_2.c)
            impl.p(true)
            // Handles show only when the mode is not None, `c()` is non-null, its `l()` is true
            // and `allowed` holds.
            if (controller.a() != k0_2.None && controller.c() != null) {
                val coordinates = controller.c()!!
                if (!coordinates.l() || !allowed) {
                    showHandles = false
                }
            } else {
                showHandles = false
            }
            s0_2.h(state, showHandles, impl, 0)
            // The distinct `a0` keys keep the two branches' groups apart across recompositions.
            if (controller.a() == k0_2.Cursor && !inline && allowed) {
                impl.a0(-714666198)
                s0_2.i(state, impl, 0)
            } else {
                impl.a0(-747377894)
            }
            impl.p(false)
        } else {
            impl.V()
        }
        return Unit
    }
}
