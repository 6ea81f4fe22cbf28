/*
 * Implements one `Function2` that dispatches on `kind` and casts its three fields per branch. Kind
 * 0 forwards to `s0_2.f`. Kind 1 emits a layout node whose modifier uses a remembered function and
 * then runs `callback` as its content. Kind 2 passes `owner` and `data` as strings to `e2.a_2.c`.
 * Any other kind scrolls by the change in value and tracks the consumed total in a shared
 * `FloatRef`.
 */
package app.callbacks

import androidx.compose.ui.tooling.PreviewActivity
import java.util.Arrays
import kotlin.jvm.internal.Ref

class ComposeLambda(
    @JvmField val owner: Any?,
    @JvmField val data: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The `Int` parameter is ignored and `kind` is always 0.
     */
    constructor(owner: h1.p_2, data: L0.i0_2, callback: b1.f_2, unused: Int) :
        this(owner as Any?, data as Any?, callback as Any?, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as T0.n_2
                val changed = T0.i_2.G(385)
                s0_2.f(owner as h1.p_2, data as L0.i0_2, callback as b1.f_2, composer, changed)
                Unit
            }
            1 -> {
                val composer = p1 as T0.n_2
                val changed = p2 as Int
                val shouldRun = (changed and 3) != 2
                val impl = composer as T0.s_2
                if (impl.S(changed and 1, shouldRun)) {
                    var remembered = impl.P()
                    // `T0.m.a` marks an empty slot, so the function is built once, stored with
                    // `k0` and reused by later recompositions.
                    if (remembered === T0.m.a) {
                        remembered = w_2(data as T0.a0_2, 3)
                        impl.k0(remembered)
                    }
                    val modifier = F1.A_2.n(owner as h1.p_2, remembered as Function1<*, *>)
                    val measurePolicy = r0.n_2.d(h1.c_2.a, true)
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
                    (callback as b1.f_2).invoke(impl, 0)
                    impl.p(true)
                } else {
                    impl.V()
                }
                Unit
            }
            2 -> {
                val composer = p1 as T0.n_2
                val changed = p2 as Int
                val previewState = PreviewActivity.b
                val shouldRun = (3 and changed) != 2
                val impl = composer as T0.s_2
                if (impl.S(changed and 1, shouldRun)) {
                    // Copying with length 0 always yields an empty array, whatever `callback`
                    // holds.
                    val args = Arrays.copyOf(callback as Array<Any?>, 0)
                    e2.a_2.c(owner as String, data as String, impl, args)
                } else {
                    impl.V()
                }
                Unit
            }
            else -> {
                // Moves by the change since the last seen value and adds the consumed amount.
                val value = p1 as Float
                val offsetRef = owner as Ref.FloatRef
                // The shared offset holds the total consumed so far. If it is 10 and the value is
                // 25, the delta is 15. If the target consumes 12, the offset becomes 22, and the
                // next delta is measured from 22.
                val delta = value - offsetRef.element
                val converter = data as n0.e1_2
                val packed = converter.h(converter.d(delta))
                val scrollTarget = (callback as n0.b1_2).a
                val consumed = converter.d(converter.g(scrollTarget.c(scrollTarget.k, packed, 1)))
                offsetRef.element += consumed
                Unit
            }
        }
    }
}
