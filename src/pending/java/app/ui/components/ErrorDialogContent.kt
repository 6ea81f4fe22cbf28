/*
 * Produces the bodies of two error dialogs as two-argument composable lambdas, with id choosing
 * the variant. Ids 0 and 2 emit the same layout. An outer block holds an inner block with an image
 * and title, followed directly by a message and a full-width button that receives onConfirm. Id 1
 * wraps a new instance with id 0, and every other id wraps one with id 2, both inside F1_2.a. The
 * wrapper and the body share only onConfirm, and this class passes it on without calling it.
 */
package app.ui.components

import H1.A_2
import Q0.F1_2
import Q0.L1_2
import Q0.o1_2
import S1.O
import T0.q0_2
import W1.B_2
import W1.z_2
import kotlin.jvm.internal.Lambda
import l0.y_2
import r0.a0_2
import r0.e0_2
import r0.f0_2
import r0.i0_2
import r0.u_2

/**
 * Composable content of the error dialogs. The [id] selects the variant:
 * 0 = network error content, 1 = network error content inside a surface,
 * 2 = missing Google account content, anything else = that content inside a surface.
 */
class ErrorDialogContent(
    @JvmField val onConfirm: () -> Unit,
    @JvmField val id: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // Overload used for the nested content lambdas
    constructor(onConfirm: () -> Unit, id: Int, @Suppress("UNUSED_PARAMETER") nested: Boolean) : this(onConfirm, id)

    /**
     * Each branch takes the composer from p1 and a bit set from p2, masked with 0xb. A value of 2
     * gives 2 and goes to V() only when E() is true, while 3 gives 3 and always renders. Every
     * modifier below is built from the base h1.m.a.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = h1.m.a
        when (id) {
            0 -> {
                val composer = p1 as T0.n_2
                // Skip when nothing changed and the composer can skip
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as T0.s_2).E()) {
                    (composer as T0.s_2).V()
                } else {
                    // The outer block opened here stays open until the p(true) at the end of the
                    // branch, after the button. Its spacing and padding come from dimension
                    // resources read through the composer.
                    val outerModifier = r0.b_2.r(modifier, o5.f_2.r(composer, 2131166432))
                    val outerPolicy: u_2 = r0.s_2.a(r0.h_2.h(o5.f_2.r(composer, 2131166431)), h1.c_2.n, composer, 48)
                    val composerImpl = composer as T0.s_2
                    val outerKeyHash = composerImpl.T.hashCode()
                    val outerLocals: q0_2 = composerImpl.l()
                    val outerNodeModifier = h1.a_2.d(composer, outerModifier)
                    val nodeFactory: A_2 = H1.f_2.b
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    val setMeasurePolicy = H1.f_2.e
                    T0.i_2.D(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = H1.f_2.d
                    T0.i_2.D(composer, outerLocals, setLocals)
                    val setKeyHash = H1.f_2.f
                    T0.i_2.v(composer, outerKeyHash, setKeyHash)
                    val nodeUpdate = H1.f_2.g
                    T0.i_2.z(composer, nodeUpdate)
                    val setModifier = H1.f_2.c
                    T0.i_2.D(composer, outerNodeModifier, setModifier)
                    // The inner block is opened inside the outer one and holds only the image and
                    // title. The p(true) right after the title closes it, so the message and
                    // button are children of the outer block.
                    val innerPolicy: f0_2 = e0_2.a(r0.h_2.a, h1.c_2.k, composer, 48)
                    val innerKeyHash = composerImpl.T.hashCode()
                    val innerLocals: q0_2 = composerImpl.l()
                    val innerNodeModifier = h1.a_2.d(composer, modifier)
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    T0.i_2.D(composer, innerPolicy, setMeasurePolicy)
                    T0.i_2.D(composer, innerLocals, setLocals)
                    T0.i_2.v(composer, innerKeyHash, setKeyHash)
                    T0.i_2.z(composer, nodeUpdate)
                    T0.i_2.D(composer, innerNodeModifier, setModifier)
                    y_2.c(
                        n8.b_2.t(2131231752, 6, composer), "Network error alert dialog",
                        i0_2.r(r0.b_2.r(modifier, o5.f_2.r(composer, 2131166403)), 3), null, null, 0.0f, null, composer, 56, 120
                    )
                    val title = p3.g_2.P(composer, 2131952155)
                    val fontWeight = z_2.h
                    val titleFontSize = o5.f_2.E(4294967296L, o5.f_2.r(composer, 2131166421))
                    val textColor = k6.a_2.b
                    // The title style sets only color and size. Font weight is passed as its own
                    // argument to L1_2.b.
                    val titleStyle = O(textColor, titleFontSize, null, null, 0L, 0, 0L, 16777212)
                    L1_2.b(
                        title, i0_2.r(r0.b_2.r(modifier, o5.f_2.r(composer, 2131166403)), 3), 0L, 0L, null, fontWeight, null, 0L, null,
                        d2.k_2(5), 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 129980
                    )
                    composerImpl.p(true)
                    val message = p3.g_2.P(composer, 2131951768)
                    val messageFontSize = o5.f_2.E(4294967296L, o5.f_2.r(composer, 2131165323))
                    val messageFontFamily: B_2 = W1.o_2.b
                    val messageFontWeight = z_2.f
                    // Unlike the title style, the message style also sets a weight and a font
                    // family. Both texts share the same color, k6.a_2.b.
                    val messageStyle = O(textColor, messageFontSize, messageFontWeight, messageFontFamily, 0L, 0, 0L, 16777176)
                    L1_2.b(
                        message, i0_2.r(modifier, 3), 0L, 0L, null, fontWeight, null, 0L, null, d2.k_2(3), 0L, 0, false, 0, 0, messageStyle,
                        composer, 1572912, 0, 129980
                    )
                    // One padding dimension is used for all four sides of the button content.
                    val buttonPadding = o5.f_2.r(composer, 2131166180)
                    val contentPadding = a0_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                    val buttonModifier = i0_2.d(modifier, 1.0f)
                    // Button colors come from two color resources, with the other two color slots
                    // left at 0L.
                    val colors: Q0.o_2 = Q0.p_2.a(g5.s_2.v(composer, 2131099760), 0L, g5.s_2.v(composer, 2131099704), 0L, composer, 10)
                    val shape: z0.d_2 = z0.e_2.a(10)
                    // The button's inner content is a prebuilt lambda held by ErrorDialogButtons
                    // rather than defined in this class. Each dialog uses its own lambda.
                    val buttonContent: b1.f_2 = ErrorDialogButtons.networkErrorButtonContent
                    // onConfirm is handed to the button unchanged, and it is the only
                    // caller-supplied behaviour in the dialog.
                    o1_2.b(onConfirm, buttonModifier, false, shape, colors, null, null, contentPadding, buttonContent, composer, 805306416, 356)
                    composerImpl.p(true)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as T0.n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as T0.s_2).E()) {
                    (composer as T0.s_2).V()
                } else {
                    // Builds a fresh ErrorDialogContent with id 0 on each pass through this
                    // branch. It is passed to b1.k_2.c with a fixed integer, and the result
                    // becomes the content argument of F1_2.a.
                    val content: b1.f_2 = b1.k_2.c(1196876916, ErrorDialogContent(onConfirm, 0, false), composer)
                    F1_2.a(h1.m.a, null, 0L, 0L, 0.0f, 0.0f, null, content, composer, 12582912, 126)
                }
                return Unit
            }
            2 -> {
                val composer = p1 as T0.n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as T0.s_2).E()) {
                    (composer as T0.s_2).V()
                } else {
                    // Repeats branch 0 step for step, differing only in the image description,
                    // title and message resources and the button content lambda. A layout change
                    // made in one branch is therefore not picked up by the other.
                    val outerModifier = r0.b_2.r(modifier, o5.f_2.r(composer, 2131166432))
                    val outerPolicy: u_2 = r0.s_2.a(r0.h_2.h(o5.f_2.r(composer, 2131166431)), h1.c_2.n, composer, 48)
                    val composerImpl = composer as T0.s_2
                    val outerKeyHash = composerImpl.T.hashCode()
                    val outerLocals: q0_2 = composerImpl.l()
                    val outerNodeModifier = h1.a_2.d(composer, outerModifier)
                    val nodeFactory: A_2 = H1.f_2.b
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    val setMeasurePolicy = H1.f_2.e
                    T0.i_2.D(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = H1.f_2.d
                    T0.i_2.D(composer, outerLocals, setLocals)
                    val setKeyHash = H1.f_2.f
                    T0.i_2.v(composer, outerKeyHash, setKeyHash)
                    val nodeUpdate = H1.f_2.g
                    T0.i_2.z(composer, nodeUpdate)
                    val setModifier = H1.f_2.c
                    T0.i_2.D(composer, outerNodeModifier, setModifier)
                    val innerPolicy: f0_2 = e0_2.a(r0.h_2.a, h1.c_2.k, composer, 48)
                    val innerKeyHash = composerImpl.T.hashCode()
                    val innerLocals: q0_2 = composerImpl.l()
                    val innerNodeModifier = h1.a_2.d(composer, modifier)
                    composerImpl.d0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }
                    T0.i_2.D(composer, innerPolicy, setMeasurePolicy)
                    T0.i_2.D(composer, innerLocals, setLocals)
                    T0.i_2.v(composer, innerKeyHash, setKeyHash)
                    T0.i_2.z(composer, nodeUpdate)
                    T0.i_2.D(composer, innerNodeModifier, setModifier)
                    y_2.c(
                        n8.b_2.t(2131231752, 6, composer), "No google account dialog",
                        i0_2.r(r0.b_2.r(modifier, o5.f_2.r(composer, 2131166403)), 3), null, null, 0.0f, null, composer, 56, 120
                    )
                    val title = p3.g_2.P(composer, 2131952075)
                    val fontWeight = z_2.h
                    val titleFontSize = o5.f_2.E(4294967296L, o5.f_2.r(composer, 2131166421))
                    val textColor = k6.a_2.b
                    val titleStyle = O(textColor, titleFontSize, null, null, 0L, 0, 0L, 16777212)
                    L1_2.b(
                        title, i0_2.r(r0.b_2.r(modifier, o5.f_2.r(composer, 2131166403)), 3), 0L, 0L, null, fontWeight, null, 0L, null,
                        d2.k_2(5), 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 129980
                    )
                    composerImpl.p(true)
                    val message = p3.g_2.P(composer, 2131952074)
                    val messageFontSize = o5.f_2.E(4294967296L, o5.f_2.r(composer, 2131165323))
                    val messageFontFamily: B_2 = W1.o_2.b
                    val messageFontWeight = z_2.f
                    val messageStyle = O(textColor, messageFontSize, messageFontWeight, messageFontFamily, 0L, 0, 0L, 16777176)
                    L1_2.b(
                        message, i0_2.r(modifier, 3), 0L, 0L, null, fontWeight, null, 0L, null, d2.k_2(3), 0L, 0, false, 0, 0, messageStyle,
                        composer, 1572912, 0, 129980
                    )
                    val buttonPadding = o5.f_2.r(composer, 2131166180)
                    val contentPadding = a0_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                    val buttonModifier = i0_2.d(modifier, 1.0f)
                    // Uses the same two color resources as branch 0, only held in named values
                    // before being passed to Q0.p_2.a.
                    val containerColor = g5.s_2.v(composer, 2131099760)
                    val disabledContainerColor = g5.s_2.v(composer, 2131099704)
                    val colors: Q0.o_2 = Q0.p_2.a(containerColor, 0L, disabledContainerColor, 0L, composer, 10)
                    val shape: z0.d_2 = z0.e_2.a(10)
                    val buttonContent: b1.f_2 = ErrorDialogButtons.noGoogleAccountButtonContent
                    o1_2.b(onConfirm, buttonModifier, false, shape, colors, null, null, contentPadding, buttonContent, composer, 805306416, 356)
                    composerImpl.p(true)
                }
                return Unit
            }
            else -> {
                val composer = p1 as T0.n_2
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as T0.s_2).E()) {
                    (composer as T0.s_2).V()
                } else {
                    // Every id other than 0, 1 and 2, negative ones included, ends here. It wraps
                    // the id 2 body using a different fixed integer than branch 1 uses for its
                    // wrapper.
                    val content: b1.f_2 = b1.k_2.c(-48868077, ErrorDialogContent(onConfirm, 2, false), composer)
                    F1_2.a(h1.m.a, null, 0L, 0L, 0.0f, 0.0f, null, content, composer, 12582912, 126)
                }
                return Unit
            }
        }
    }
}
