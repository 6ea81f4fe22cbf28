/*
 * Static helpers live in the companion of an abstract class whose subclasses supply only render.
 * The helpers that take a composer cast it to s_2 and fill dirty masks with one 3-bit slot per
 * argument, using 4 or 2 from an equality call or fixed bits. They compare those masks with a skip
 * mask and end by giving the restart scope a lambda that holds their arguments. The other helpers
 * are independent of each other: operation-buffer slot writes, a response rebuild, Json decoder
 * and encoder checks, serial descriptor builders, a proxy factory, a text span, a rotation table,
 * a font resolver, Base64 error wrapping, constraint and offset arithmetic, and class lookups.
 */
package app.compose.util

import A0.h1_2
import A0.s0_2
import A5.b_2
import A5.d_2
import A5.e_2
import Dc.j_2
import F1.i_2
import I1.H_2
import I1.j0_2
import Jc.G_2
import L0.t0_2
import L0.u0_2
import P2.g_2
import Q0.G1_2
import Q0.L1_2
import Q0.X0_2
import Q0.X1_2
import Q0.Y1_2
import Q0.e1_2
import Q0.k1_2
import Q0.o1_2
import S1.O
import T0.f1_2
import T0.g0_2
import T0.n_2
import T0.s_2
import U0.L_2
import W1.z_2
import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.velnevo.readingeggs.android.common.views.ButtonWithLoadingIndicator
import com.usercentrics.gpp.core.errors.GppDecodingError
import com.usercentrics.gpp.core.errors.GppEncodingError
import brush.k_2
import h1.c_2
import h1.p_2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Locale
import kotlin.jvm.internal.J_2
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.purchase.m
import app.flow.l
import app.flow.w0_2
import app.ui3.w_2
import app.ui3.y_2
import app.auth.B_2
import r0.a0_2
import r0.e0_2
import r0.h_2
import r0.i0_2
import r0.r_2
import r0.v_2
import t0.t_2
import u1.f_2
import videointro.q_2
import v0.E_2
import v0.P_2
import v0.d0_2
import x4.Q_2
import x4.T_2

abstract class ComposeHelpers : g_2 {

    companion object {
        @JvmField
        var sharedInstance: f_2? = null

        @JvmField
        @Volatile
        var cachedLocale: Locale? = null

        /**
         * Writes one entry of operations.f and changes nothing else. An index below 0 or past the
         * end of f throws ArrayIndexOutOfBoundsException, and so does reading b[c - 1] when c is
         * 0.
         */
        @JvmStatic
        fun setOperationArg(operations: L_2, offset: Int, value: Any?) {
            // The index is g minus b[c - 1].c plus offset. For example, g of 10, a c field of 3
            // and an offset of 1 write slot 8. c must be at least 1.
            operations.f[operations.g - operations.b[operations.c - 1].c + offset] = value
        }

        /**
         * Each write adds its own offset to the shared base, so equal offsets let secondValue
         * overwrite firstValue. Example: g of 10, a c field of 3 and offsets 0 and 2 write slots 7
         * and 9.
         */
        @JvmStatic
        fun setOperationArgs(operations: L_2, firstOffset: Int, firstValue: Any?, secondOffset: Int, secondValue: Any?) {
            // The same base as setOperationArg, computed once for both writes.
            val base = operations.g - operations.b[operations.c - 1].c
            val args = operations.f
            args[firstOffset + base] = firstValue
            args[base + secondOffset] = secondValue
        }

        @JvmStatic
        fun stripBody(response: G_2): G_2 {
            // The builder comes from response.d(), and builder.a gets a new Kc.a_2 made from the
            // d() and a() values of the body in response.g. No other field is set here before
            // builder.b() builds the result.
            val builder = response.d()
            val body = response.g
            builder.a(Kc.a_2(body.d(), body.a()))
            return builder.b()
        }

        /**
         * Lays out a column with three rows, labelled below as image, sub text and button; the
         * button calls onButtonPress. Only onButtonPress and subText are compared for the skip
         * test. modifier, dimensions and colors are resolved on each pass that is not skipped, and
         * the restart lambda receives the resolved values.
         */
        @JvmStatic
        fun getStartedPanel(
            onButtonPress: m,
            subText: String,
            modifier: p_2?,
            dimensions: b_2?,
            colors: A5.a_2?,
            composer: n_2,
            changed: Int
        ) {
            // composer must be an s_2; the cast throws ClassCastException for any other
            // implementation. Every composer-taking helper below starts with the same cast.
            val composerImpl = composer as s_2
            composerImpl.b0(1477974511)
            // 0x2580 sets bits 7, 8, 10 and 13. This fills the modifier, dimensions and colors
            // slots so they always pass the skip test, which leaves onButtonPress and subText as
            // the only compared arguments.
            val dirty = changed or (if (composerImpl.h(onButtonPress)) 4 else 2) or
                (if (composerImpl.f(subText)) 32 else 16) or 0x2580
            // The skip test below masks dirty with 0xb6db and needs 9362 (0x2492). That means bit
            // 0 and bits 3, 6, 9, 12 and 15 are clear, and bits 1, 4, 7, 10 and 13 are set. A 4
            // from the onButtonPress or subText test leaves bit 1 or bit 4 clear, which forces the
            // else branch.
            val resolvedModifier: p_2?
            val resolvedDimensions: b_2?
            val resolvedColors: A5.a_2?
            if ((0xb6db and dirty) == 9362 && composerImpl.E()) {
                // When skipping, the caller's arguments are reused unchanged, so the restart scope
                // receives them as passed.
                composerImpl.V()
                // Example: with changed 0 and neither test reporting a change, dirty is 2 or 16 or
                // 0x2580 = 0x2592, and 0xb6db and 0x2592 is 0x2492, so this branch runs whenever
                // E() is also true. A change in subText puts 32 in place of 16, which gives dirty
                // 0x25a2; masked, that is 0x2482, which does not match.
                resolvedModifier = modifier
                resolvedDimensions = dimensions
                resolvedColors = colors
            } else {
                composerImpl.X()
                // emptyModifier replaces the caller's modifier on the default path, and it is also
                // the start of the button row's modifier chain.
                val emptyModifier: p_2 = h1.m.a
                val dirtyDefaults: Int
                // Unless bit 0 of changed is set and composerImpl.B() is false, the passed
                // modifier, dimensions and colors are ignored. The modifier becomes the empty one,
                // and the other two are read from e_2.d and d_2.c.
                if ((changed and 1) != 0 && !composerImpl.B()) {
                    composerImpl.V()
                    // Clearing bits 10-15 drops the dimensions and colors slots, because in this
                    // path they no longer reflect the caller's arguments.
                    dirtyDefaults = dirty and 0xfc00.inv()
                    // The caller's modifier, dimensions and colors are used as given, so they must
                    // be non-null here; the !! uses below throw NullPointerException on a null.
                    resolvedModifier = modifier
                    resolvedDimensions = dimensions
                    resolvedColors = colors
                } else {
                    // Both values are read through composerImpl.j and cast. A value of another
                    // type throws ClassCastException before any layout call runs.
                    resolvedDimensions = composerImpl.j(e_2.d) as b_2
                    resolvedColors = composerImpl.j(d_2.c) as A5.a_2
                    dirtyDefaults = dirty and 0xfc00.inv()
                    resolvedModifier = emptyModifier
                }
                composerImpl.q()
                // resolvedModifier!! is the first null check on the modifier. The chain passes it
                // through d(i0_2.c) and l0.y_2.f, and then to l1.g_2.g together with a drawable
                // read by n8.b_2.t.
                val background = l1.g_2.g(
                    l0.y_2.f(resolvedModifier!!.d(i0_2.c), o1.s_2.c, y_2.b),
                    n8.b_2.t(2131231926, 6, composerImpl), c_2.b, i_2.f, 0.0f, null, 50
                )
                val centerHorizontally = c_2.n
                val columnPolicy = r0.s_2.a(h_2.c, centerHorizontally, composerImpl, 48)
                // The hash, the locals and the materialized modifier are all taken before d0(),
                // and each row below repeats that order.
                val hashCode = composerImpl.T.hashCode()
                val locals = composerImpl.l()
                val materialized = h1.a_2.d(composerImpl, background)
                val constructor = H1.f_2.b
                // Each d0() in this method is balanced by exactly one p(true): three for the
                // image, text and button rows, and the last one for this column. Adding or
                // removing one breaks the pairing for everything after it.
                composerImpl.d0()
                // Whichever of k(constructor) and n0() runs, the same setter calls follow in the
                // same order.
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                // The setters run in this order, after the node branch and before any children.
                // Each row below repeats the same sequence with its own policy, locals, hash and
                // modifier.
                val setMeasurePolicy = H1.f_2.e
                T0.i_2.D(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = H1.f_2.d
                T0.i_2.D(composerImpl, locals, setLocals)
                val setCompositeHash = H1.f_2.f
                T0.i_2.v(composerImpl, hashCode, setCompositeHash)
                val applyOnSet = H1.f_2.g
                T0.i_2.z(composerImpl, applyOnSet)
                val setModifier = H1.f_2.c
                T0.i_2.D(composerImpl, materialized, setModifier)

                // Image row
                val imageRowModifier = v_2.c(0.1f)
                val top = h_2.a
                val start = c_2.j
                // All three rows take their policy from e0_2.a with the same top and start values
                // and 0; only the column used h_2.c and c_2.n.
                val imageRowPolicy = e0_2.a(top, start, composerImpl, 0)
                val imageRowHash = composerImpl.T.hashCode()
                val imageRowLocals = composerImpl.l()
                val imageRowMaterialized = h1.a_2.d(composerImpl, imageRowModifier)
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, imageRowPolicy, setMeasurePolicy)
                T0.i_2.D(composerImpl, imageRowLocals, setLocals)
                // In each row, one k.s_2.j call receives the hash, the composer twice and the hash
                // and apply setters. It stands where the column made separate v and z calls.
                k.s_2.j(imageRowHash, composerImpl, setCompositeHash, composerImpl, applyOnSet)
                T0.i_2.D(composerImpl, imageRowMaterialized, setModifier)
                // The content description is a literal string rather than a resource, so it is the
                // same in every locale.
                l0.y_2.c(
                    n8.b_2.t(2131231900, 6, composerImpl), "Egg Reggie with Confetti behind him", null, null, i_2.c,
                    0.0f, null, composerImpl, 24632, 108
                )
                composerImpl.p(true)

                // Sub text row
                val textRowBase = v_2.c(0.1f)
                // resolvedDimensions!! is the first null check on dimensions. Its f value goes in
                // the second and fourth positions of r0.b_2.v, with 0 in the third and fifth.
                val horizontalPadding = resolvedDimensions!!.f
                val textRowModifier = r0.b_2.v(textRowBase, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10)
                val textRowPolicy = e0_2.a(top, start, composerImpl, 0)
                val textRowHash = composerImpl.T.hashCode()
                val textRowLocals = composerImpl.l()
                val textRowMaterialized = h1.a_2.d(composerImpl, textRowModifier)
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, textRowPolicy, setMeasurePolicy)
                T0.i_2.D(composerImpl, textRowLocals, setLocals)
                k.s_2.j(textRowHash, composerImpl, setCompositeHash, composerImpl, applyOnSet)
                T0.i_2.D(composerImpl, textRowMaterialized, setModifier)
                val typographyLocal = Y1_2.a
                // The typography read through Y1_2.a is cast to X1_2. The sub text uses its c
                // entry, and the button text below uses its j entry.
                val bodyStyle = (composerImpl.j(typographyLocal) as X1_2).c
                val bold = z_2.h
                // O.a takes bodyStyle with bold from z_2.h. The button style below is made by the
                // same O.a call, with the same trailing argument.
                val subTextStyle = O.a(bodyStyle, 0L, 0L, bold, null, 0L, 0L, null, null, 16777211)
                // (dirtyDefaults shr 3) and 0xe moves subText's slot from bits 4-6 down to bits
                // 1-3. This matches subText's place as the first argument here.
                L1_2.b(
                    subText, null, resolvedColors!!.d, 0L, null, null, null, 0L, null, k_2(3), 0L, 0, false, 0, 0,
                    subTextStyle, composerImpl, (dirtyDefaults shr 3) and 0xe, 0, 130042
                )
                composerImpl.p(true)

                // Button row
                val bottomPadding = resolvedDimensions.e
                val sidePadding = resolvedDimensions.d
                // The image and sub text rows start from v_2.c(0.1f), but the button row starts
                // from emptyModifier. dimensions.d goes in the second and fourth positions and
                // dimensions.e in the fifth, and the last argument is 2 where the sub text row
                // passes 10.
                val buttonRowModifier = r0.b_2.v(emptyModifier, sidePadding, 0.0f, sidePadding, bottomPadding, 2)
                val buttonRowPolicy = e0_2.a(top, start, composerImpl, 0)
                val buttonRowHash = composerImpl.T.hashCode()
                val buttonRowLocals = composerImpl.l()
                val buttonRowMaterialized = h1.a_2.d(composerImpl, buttonRowModifier)
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, buttonRowPolicy, setMeasurePolicy)
                T0.i_2.D(composerImpl, buttonRowLocals, setLocals)
                k.s_2.j(buttonRowHash, composerImpl, setCompositeHash, composerImpl, applyOnSet)
                T0.i_2.D(composerImpl, buttonRowMaterialized, setModifier)
                val buttonTextStyle = O.a(
                    (composerImpl.j(typographyLocal) as X1_2).j, 0L, 0L, bold, null, 0L, 0L, null, null, 16777211
                )
                // The button's gradient and defaultColors.f come from d_2.b, not from
                // resolvedColors. The list repeats endColor, so two of its three entries are
                // equal.
                val defaultColors = d_2.b
                val startColor = defaultColors.e
                val endColor = defaultColors.d
                // (dirtyDefaults shl 6) and 0x380 moves onButtonPress's slot from bits 1-3 up to
                // bits 7-9. That is the slot of the third argument, where onButtonPress sits.
                D8.b_2.G(
                    "Let\u2019s Get Started!", true, onButtonPress, null, false, false, false, false,
                    listOf(o1.s_2(startColor), o1.s_2(endColor), o1.s_2(endColor)), 0.0f, 0L, 0L, defaultColors.f,
                    buttonTextStyle, null, null, null, composerImpl,
                    ((dirtyDefaults shl 6) and 0x380) or 0x6000036, 384, 118520
                )
                composerImpl.p(true)
                composerImpl.p(true)
            }
            // Restarts this group with the same arguments on recomposition.
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                // The resolved values are captured here rather than the raw arguments, together
                // with the original changed mask.
                restartScope.d = B_2(onButtonPress, subText, resolvedModifier, resolvedDimensions, resolvedColors, changed)
            }
        }

        /**
         * Builds an item provider, a semantic state, a coroutine scope and a measure policy, in
         * that order, each kept in its own slot and rebuilt only as its keys decide. It then
         * chains modifiers onto modifier and passes them with the policy to v0.k_2.a. dirty holds
         * eleven slots, and dirty1 holds verticalArrangement, two slots that carry no parameter,
         * and content.
         */
        @JvmStatic
        fun lazyColumnLayout(
            modifier: p_2?,
            state: t_2?,
            contentPadding: a0_2?,
            flingBehavior: l?,
            userScrollEnabled: Boolean,
            overscroll: l0.t_2?,
            horizontalAlignment: h1.f_2?,
            verticalArrangement: r0.g_2?,
            content: z5.g_2?,
            composer: n_2,
            changed: Int,
            changed1: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.b0(924924659)
            var dirty: Int
            // Each parameter owns a 3-bit slot, starting at bit 1 in argument order. A slot is
            // only tested when the caller left it zero, and the test writes 4 or 2 into it. For
            // example, state's slot is 0x30 and receives 32 or 16.
            if ((changed and 6) == 0) {
                // OR keeps the caller's other bits. A nonzero modifier slot in changed is used as
                // given, and f is not called.
                dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(state)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.f(contentPadding)) 256 else 128)
            }
            // 1024 is the unchanged value for slot 3; it is reused below for content's slot in
            // dirty1.
            val unchangedFlag = 1024
            if ((changed and 0xc00) == 0) {
                // Slots 3 and 4 are filled by testing the constants false and true rather than
                // parameters.
                dirty = dirty or (if (composerImpl.g(false)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.g(true)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.f(flingBehavior)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.g(userScrollEnabled)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.f(overscroll)) 8388608 else 4194304)
            }
            // Slot 8 (bits 25-27) is set without a test, and it is cleared again in dirtyDefaults.
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or 0x2000000
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composerImpl.f(horizontalAlignment)) 536870912 else 268435456)
            }
            // 0x1b0 sets both low bits of slots 1 and 2 of dirty1. Those slots carry no parameter,
            // so only verticalArrangement (slot 0) and content (slot 3) can fail the skip test.
            var dirty1 = (if ((changed1 and 6) == 0) {
                // verticalArrangement is slot 0 of dirty1, so its 4 or 2 lands in bits 1-3 of
                // dirty1.
                changed1 or (if (composerImpl.f(verticalArrangement)) 4 else 2)
            } else {
                changed1
            }) or 0x1b0
            if ((changed1 and 0xc00) == 0) {
                // content is compared with h rather than f, and its 2048 or 1024 lands in slot 3
                // of dirty1, bits 10-12.
                dirty1 = dirty1 or (if (composerImpl.h(content)) 2048 else unchangedFlag)
            }
            // The second argument is false only when every tested bit matches. dirty and
            // 0x12492493 must equal 0x12492492, meaning bit 0 is clear and bits 1, 4, ..., 28 are
            // set. dirty1 and 0x493 must also equal 0x492.
            if (composerImpl.S(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x493) != 1170)) {
                composerImpl.X()
                // Unlike getStartedPanel and labeledTextField, both paths here keep every argument
                // as given, and no default values are read.
                if ((changed and 1) != 0 && !composerImpl.B()) {
                    composerImpl.V()
                }
                val dirtyDefaults = dirty and 0xf1ffffff.toInt()
                composerImpl.q()
                val stateBits = dirtyDefaults shr 3
                val stateFlag = stateBits and 0xe
                // Only the state bits, moved from bits 4-6 to bits 1-3, decide this rebuild. The
                // content bits that land in bits 4-6 are not tested.
                val providerFlags = ((dirty1 shr 6) and 0x70) or stateFlag
                // latestContent comes from T0.i_2.B(content, composerImpl) and is used only when
                // the provider is rebuilt.
                val latestContent = T0.i_2.B(content, composerImpl)
                // Slot rule used for every remembered object in this body: for a slot value v at
                // bits 1-3, v of 4 forces a rebuild, 2 or 6 keeps the stored object without
                // testing the argument, and any other value, such as 0, falls back to
                // composerImpl.f. Example: v = 2 gives 2 xor 6 = 4, which is not above 4, and 2
                // and 6 = 2, so nothing is rebuilt.
                val providerChanged = (((providerFlags and 0xe) xor 6) > 4 && composerImpl.f(state)) ||
                    (providerFlags and 6) == 4
                var itemProvider: Any? = composerImpl.P()
                val empty = T0.m.a
                // Example: a stateFlag of 4 gives 4 and 6 = 4, so the provider is rebuilt without
                // calling f(state). The slot still holding T0.m.a, as on the first pass, also
                // forces a build.
                if (providerChanged || itemProvider === empty) {
                    val intervals = t0.c_2()
                    // Both interval fields are set to g0_2(Int.MAX_VALUE) before the T0.i_2.q
                    // calls below pass intervals on.
                    intervals.a = g0_2(Int.MAX_VALUE)
                    intervals.b = g0_2(Int.MAX_VALUE)
                    val propertyClass = f1_2::class.java
                    val policy = T0.f_2.e
                    val intervalContent = T0.i_2.q(policy, A0.A_2(latestContent, 6))
                    val providerState = T0.i_2.q(policy, h1_2(intervalContent, state, intervals, 13))
                    // The stored provider is an X0_2 over providerState with the name "value" and
                    // the getter signature "getValue()Ljava/lang/Object;". It is read back below
                    // as ic.h_2.
                    itemProvider = X0_2(0, 2, propertyClass, providerState, "value", "getValue()Ljava/lang/Object;")
                    composerImpl.k0(itemProvider)
                }
                val itemProviderProperty = itemProvider as ic.h_2<*>
                // shiftedDirty moves the slot of the constant true from bits 13-15 to bits 4-6.
                // The semantic state is therefore keyed on state and that constant only.
                val shiftedDirty = dirtyDefaults shr 9
                val semanticsFlags = (shiftedDirty and 0x70) or stateFlag
                val semanticsStateChanged = (((semanticsFlags and 0xe) xor 6) > 4 && composerImpl.f(state)) ||
                    (semanticsFlags and 6) == 4
                // Example: dirtyDefaults with 0x4000 in the slot of the constant true gives
                // shiftedDirty 0x20, so semanticsFlags and 0x30 is 32 and t0.d_2(state) is
                // rebuilt. With 0x2000 there instead, the value is 16, 0x10 xor 0x30 is 32, which
                // is not above 32, and the stored state is kept.
                val semanticsChanged = ((((semanticsFlags and 0x70) xor 0x30) > 32 && composerImpl.g(true)) ||
                    (semanticsFlags and 0x30) == 32) or semanticsStateChanged
                var semanticState: Any? = composerImpl.P()
                if (semanticsChanged || semanticState === empty) {
                    semanticState = t0.d_2(state)
                    composerImpl.k0(semanticState)
                }
                val semanticStateImpl = semanticState as P_2
                var coroutineScope: Any? = composerImpl.P()
                // The scope has no key. It is made from kotlin.coroutines.i_2.a only when the slot
                // holds T0.m.a, and the same scope is reused on every later pass.
                if (coroutineScope === empty) {
                    coroutineScope = T0.i_2.o(kotlin.coroutines.i_2.a, composerImpl)
                    composerImpl.k0(coroutineScope)
                }
                val scope = coroutineScope as rc.u_2
                // graphicsContext is read through j0_2.g and cast to w_2. stylusHandwriting below
                // is d0_2.a when the Boolean read through j0_2.v is false, and null when it is
                // true.
                val graphicsContext = composerImpl.j(j0_2.g) as w_2
                val stylusHandwriting: E_2?
                if (!(composerImpl.j(j0_2.v) as Boolean)) {
                    stylusHandwriting = d0_2.a
                } else {
                    stylusHandwriting = null
                }
                val shiftedDirty1 = dirty1 shl 18
                // measureFlags regroups every key into one int. Bits 4-15 keep state,
                // contentPadding and the two constants in place. shiftedDirty moves
                // horizontalAlignment from bits 28-30 to 19-21. dirty1 shl 18 moves its slots 1
                // and 2 to bits 22-27. dirty1 shl 27 moves verticalArrangement to bits 28-30.
                val measureFlags = (dirtyDefaults and 0xfff0) or (shiftedDirty and 0x380000) or
                    (shiftedDirty1 and 0x1c00000) or (shiftedDirty1 and 0xe000000) or ((dirty1 shl 27) and 0x70000000)
                // Example: a state slot of 0x10 stays 0x10 in measureFlags. 0x10 xor 0x30 is 0x20,
                // which is not above 32, and 0x10 and 0x30 is 16, not 32, so state alone keeps the
                // stored policy; a value of 0x20 there would rebuild it.
                val measurePolicyChanged =
                    ((((measureFlags and 0x70) xor 0x30) > 32 && composerImpl.f(state)) ||
                        (measureFlags and 0x30) == 32) or
                        ((((measureFlags and 0x380) xor 0x180) > 256 && composerImpl.f(contentPadding)) ||
                            (measureFlags and 0x180) == 256) or
                        ((((measureFlags and 0x1c00) xor 0xc00) > 2048 && composerImpl.g(false)) ||
                            (measureFlags and 0xc00) == 2048) or
                        ((((0xe000 and measureFlags) xor 0x6000) > 16384 && composerImpl.g(true)) ||
                            (measureFlags and 0x6000) == 16384) or
                        // composerImpl.d(0), graphicsContext and stylusHandwriting carry no flag
                        // bits, so they are tested on every pass.
                        composerImpl.d(0) or
                        ((((measureFlags and 0x380000) xor 0x180000) > 1048576 && composerImpl.f(horizontalAlignment)) ||
                            (measureFlags and 0x180000) == 1048576) or
                        (((measureFlags and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.f(null)) or
                        (((measureFlags and 0xe000000) xor 0x6000000) > 67108864 && composerImpl.f(null)) or
                        ((((0x70000000 and measureFlags) xor 0x30000000) > 536870912 && composerImpl.f(verticalArrangement)) ||
                            (measureFlags and 0x30000000) == 536870912) or
                        composerImpl.f(graphicsContext) or
                        composerImpl.f(stylusHandwriting)
                // OR-ing 0x1b0 into dirty1 puts 0xc00000 and 0x6000000 into measureFlags for its
                // slots 1 and 2. Both xor tests then give 0, so f(null) is not called unless
                // changed1 brought in bit 6 or bit 9.
                var measurePolicy: Any? = composerImpl.P()
                if (measurePolicyChanged || measurePolicy === empty) {
                    // The policy takes the provider, scope, graphics context and stylus value
                    // built above, so each must exist before this call.
                    val policy = t0.k_2(
                        state, contentPadding, itemProviderProperty, verticalArrangement, scope, graphicsContext,
                        stylusHandwriting, horizontalAlignment
                    )
                    composerImpl.k0(policy)
                    measurePolicy = policy
                }
                val layoutMeasurePolicy = measurePolicy as v0.B_2
                val orientation = w0_2.Vertical
                val scrollModifier: p_2
                // Each branch opens its own group with a distinct key and closes it before leaving
                // the branch.
                if (userScrollEnabled) {
                    composerImpl.a0(-2077147368)
                    // stateBits is dirtyDefaults shr 3 with no mask, and its and 0xe picks state's
                    // slot just as stateFlag does. d(0) is tested on every pass, as it is in the
                    // policy key.
                    val beyondBoundsChanged = ((((stateBits and 0xe) xor 6) > 4 && composerImpl.f(state)) ||
                        (stateBits and 6) == 4) or composerImpl.d(0)
                    var beyondBounds: Any? = composerImpl.P()
                    if (beyondBoundsChanged || beyondBounds === empty) {
                        beyondBounds = t0.e_2(state)
                        composerImpl.k0(beyondBounds)
                    }
                    // state must not be null here or in the chain below, and modifier must not be
                    // null either. A null in either throws NullPointerException from !!.
                    scrollModifier = v0.k_2.m(beyondBounds as t0.e_2, state!!.o, orientation)
                    composerImpl.p(false)
                } else {
                    composerImpl.a0(-2076718545)
                    composerImpl.p(false)
                    // With scrolling off, the empty modifier stands in for the scroll part, so the
                    // chain below has the same shape either way.
                    scrollModifier = h1.m.a
                }
                // Modifier order is part of the behaviour: reordering this chain changes which
                // modifiers wrap which.
                v0.k_2.a(
                    itemProviderProperty,
                    l0.y_2.r(
                        v0.k_2.n(
                            modifier!!.d(state!!.l_2).d(state.m), itemProviderProperty, semanticStateImpl,
                            orientation, userScrollEnabled
                        ).d(scrollModifier).d(state.n.i),
                        state, orientation, overscroll, userScrollEnabled, flingBehavior, state.g, null
                    ),
                    state.p, layoutMeasurePolicy, composerImpl, 0
                )
            } else {
                // Runs when S returns false. Example: changed and changed1 of 0, with no
                // comparison reporting a change, give dirty 0x12492492 and dirty1 2 or 0x1b0 or
                // 1024 = 0x5b2. 0x5b2 and 0x493 is 0x492, so both masks match.
                composerImpl.V()
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                // Q0.v_2 gets the raw arguments and the original changed and changed1, never dirty
                // or dirty1, so each restart starts again from the caller's masks.
                restartScope.d = Q0.v_2(
                    modifier, state, contentPadding, flingBehavior, userScrollEnabled, overscroll,
                    horizontalAlignment, verticalArrangement, content, changed, changed1
                )
            }
        }

        /**
         * Composes a column that holds an optional label, the text field and, while isError holds,
         * an error text. Password fields get a remembered visibility state and masked input until
         * that state turns true.
         */
        @JvmStatic
        fun labeledTextField(
            text: String,
            onValueChanged: (String) -> Unit,
            label: S1.g_2,
            hint: String,
            modifier: p_2?,
            isError: Boolean,
            isPassword: Boolean,
            showLabel: Boolean,
            readOnly: Boolean,
            enabled: Boolean,
            dimensions: b_2?,
            colors: A5.a_2?,
            testTag: String?,
            composer: n_2,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            val composerImpl = composer as s_2
            composerImpl.b0(1460320163)
            // These are vars because the default branch may replace them. The restart lambda below
            // captures the replaced values, not the arguments.
            var isErrorValue = isError
            var isPasswordValue = isPassword
            var showLabelValue = showLabel
            var readOnlyValue = readOnly
            var enabledValue = enabled
            var dirty: Int
            // Slots follow parameter order from bit 1. defaults holds one bit per parameter at its
            // index. For example, modifier is parameter 4, so its default bit is 0x10, and testTag
            // is parameter 12, so its bit is 0x1000.
            if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.f(text)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.h(onValueChanged)) 32 else 16)
            }
            // 128 is label's unchanged value in slot 2 of dirty. testTag also sits in slot 2, of
            // dirty1, so the same value serves there.
            val unchangedFlag = 128
            if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.f(label)) 256 else 128)
            }
            if ((changed and 0x1c00) == 0) {
                dirty = dirty or (if (composerImpl.f(hint)) 2048 else 1024)
            }
            // A defaulted parameter gets both low bits of its slot set (0x6000 for modifier). This
            // passes the skip test without comparing the argument.
            val modifierDefault = defaults and 0x10
            if (modifierDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0xe000) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 16384 else 8192)
            }
            val isErrorDefault = 0x20 and defaults
            if (isErrorDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x70000) == 0) {
                dirty = dirty or (if (composerImpl.g(isErrorValue)) 131072 else 65536)
            }
            val isPasswordDefault = defaults and 0x40
            if (isPasswordDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x380000) == 0) {
                dirty = dirty or (if (composerImpl.g(isPasswordValue)) 1048576 else 524288)
            }
            // showLabel's slot, bits 22-24, always gets 0xc00000 without showLabel being compared,
            // and no defaults bit is read for it, so showLabel never fails the skip test.
            var dirtyAll = dirty or 0xc00000
            val readOnlyDefault = defaults and 0x100
            if (readOnlyDefault != 0) {
                // 0x6c00000 already includes 0xc00000, so starting from dirty instead of dirtyAll
                // gives the same bits.
                dirtyAll = dirty or 0x6c00000
            } else if ((0xe000000 and changed) == 0) {
                dirtyAll = dirtyAll or (if (composerImpl.g(readOnlyValue)) 67108864 else 33554432)
            }
            val enabledDefault = defaults and 0x200
            if (enabledDefault != 0) {
                dirtyAll = dirtyAll or 0x30000000
            } else if ((changed and 0x70000000) == 0) {
                dirtyAll = dirtyAll or (if (composerImpl.g(enabledValue)) 536870912 else 268435456)
            }
            val dirty1Base: Int
            if ((changed1 and 0xe) == 0) {
                dirty1Base = changed1 or 2
            } else {
                dirty1Base = changed1
            }
            // dimensions and colors are never compared. Their slots in dirty1 get 2 and 0x10
            // whenever the caller left them zero.
            var dirty1 = if ((changed1 and 0x70) == 0) dirty1Base or 0x10 else dirty1Base
            val testTagDefault = defaults and 0x1000
            if (testTagDefault != 0) {
                dirty1 = dirty1 or 0x180
            } else if ((changed1 and 0x380) == 0) {
                // Unless defaulted, testTag is compared with f, and its 256 or 128 lands in bits
                // 7-9 of dirty1.
                dirty1 = dirty1 or (if (composerImpl.f(testTag)) 256 else unchangedFlag)
            }
            // The skip test needs dirtyAll and 0x5b6db6db to equal 0x12492492, and dirty1 and
            // 0x2db to equal 0x92. Bit 0 must be clear in both.
            val resolvedModifier: p_2?
            val resolvedDimensions: b_2?
            val resolvedColors: A5.a_2?
            val resolvedTestTag: String?
            if ((dirtyAll and 0x5b6db6db) == 306783378 && (dirty1 and 0x2db) == 146 && composerImpl.E()) {
                // Example: changed, changed1 and defaults of 0, with no comparison reporting a
                // change, give dirtyAll 0x12c92492 and dirty1 0x92. The mask drops bit 23 of
                // showLabel's 0xc00000, which leaves 0x12492492, and 0x92 and 0x2db is 0x92, so
                // this branch runs when E() is also true.
                composerImpl.V()
                resolvedModifier = modifier
                resolvedDimensions = dimensions
                resolvedColors = colors
                resolvedTestTag = testTag
            } else {
                composerImpl.X()
                val emptyModifier = h1.m.a
                if ((changed and 1) != 0 && !composerImpl.B()) {
                    composerImpl.V()
                    // On this path isError, isPassword, showLabel, readOnly and enabled also keep
                    // their passed values, alongside the four references taken as given.
                    resolvedModifier = modifier
                    resolvedDimensions = dimensions
                    resolvedColors = colors
                    resolvedTestTag = testTag
                } else {
                    // Defaults applied here: the empty modifier; isError, isPassword and readOnly
                    // false; enabled true; dimensions and colors from composition locals.
                    if (modifierDefault != 0) {
                        resolvedModifier = emptyModifier
                    } else {
                        resolvedModifier = modifier
                    }
                    if (isErrorDefault != 0) {
                        isErrorValue = false
                    }
                    if (isPasswordDefault != 0) {
                        isPasswordValue = false
                    }
                    if (readOnlyDefault != 0) {
                        readOnlyValue = false
                    }
                    if (enabledDefault != 0) {
                        enabledValue = true
                    }
                    resolvedDimensions = composerImpl.j(e_2.d) as b_2
                    resolvedColors = composerImpl.j(d_2.c) as A5.a_2
                    if (testTagDefault != 0) {
                        // showLabelValue becomes true in both branches, so the label is always
                        // shown whenever defaults are applied. A defaulted testTag becomes the
                        // empty string.
                        showLabelValue = true
                        resolvedTestTag = ""
                    } else {
                        showLabelValue = true
                        resolvedTestTag = testTag
                    }
                }
                composerImpl.q()
                // This keyed group wraps only the remembered visibility state, and p(false) closes
                // it once the state has been read.
                composerImpl.a0(1898205904)
                // The visibility flag starts false, so a password field is masked at first.
                var visibleState: Any? = composerImpl.P()
                if (visibleState === T0.m.a) {
                    visibleState = T0.i_2.x(false)
                    composerImpl.k0(visibleState)
                }
                val passwordVisible = visibleState as T0.a0_2<*>
                composerImpl.p(false)
                // resolvedModifier!! throws if modifier was passed as null while its defaults bit
                // was clear.
                val columnModifier = i0_2.d(resolvedModifier!!, 1.0f)
                val columnPolicy = r0.s_2.a(h_2.c, c_2.m, composerImpl, 0)
                val hashCode = composerImpl.T.hashCode()
                val locals = composerImpl.l()
                val materialized = h1.a_2.d(composerImpl, columnModifier)
                val constructor = H1.f_2.b
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, columnPolicy, H1.f_2.e)
                T0.i_2.D(composerImpl, locals, H1.f_2.d)
                T0.i_2.v(composerImpl, hashCode, H1.f_2.f)
                T0.i_2.z(composerImpl, H1.f_2.g)
                T0.i_2.D(composerImpl, materialized, H1.f_2.c)
                composerImpl.a0(-1957884348)
                // When showLabelValue is false, both the L1_2.c call and the r0.b_2.d call with
                // dimensions.t are skipped. The a0 and p(false) pair around them still runs.
                if (showLabelValue) {
                    val labelStyle = (composerImpl.j(Y1_2.a) as X1_2).o
                    // (dirtyAll shr 6) and 0xe moves label's slot from bits 7-9 to bits 1-3, which
                    // matches label's place as the first argument of L1_2.c. The label colour is
                    // colors.g.
                    L1_2.c(
                        label, null, resolvedColors!!.g, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        labelStyle, composerImpl, (dirtyAll shr 6) and 0xe, 262138
                    )
                    r0.b_2.d(composerImpl, i0_2.f(emptyModifier, resolvedDimensions!!.t))
                }
                composerImpl.p(false)
                // resolvedTestTag reaches H_2.z as it is, so a defaulted testTag passes the empty
                // string.
                val fieldModifier = H_2.z(i0_2.d(emptyModifier, 1.0f), resolvedTestTag)
                // Passwords stay masked until the visibility toggle is switched on.
                val visualTransformation: X1.G_2 =
                    if (isPasswordValue && !(passwordVisible.value as Boolean)) X1.r_2() else X1.F_2.a
                composerImpl.a0(-1957856823)
                // A read-only field reuses colors.g, the label colour, for its border. The
                // placeholder colour below follows the same rule.
                val borderColor = if (readOnlyValue) resolvedColors!!.g else g5.s_2.v(composerImpl, 2131100721)
                composerImpl.p(false)
                val transparent = o1.s_2.f
                val cursorColor = g5.s_2.v(composerImpl, 2131099683)
                val selectionColor = g5.s_2.v(composerImpl, 2131099821)
                val textColor = resolvedColors!!.i
                val baseColor = o1.s_2.c
                val errorColor = g5.s_2.v(composerImpl, 2131100719)
                composerImpl.a0(-1957830982)
                val placeholderColor = if (readOnlyValue) resolvedColors.g else g5.s_2.v(composerImpl, 2131099821)
                composerImpl.p(false)
                val unspecified = o1.s_2.g
                val colorScheme = composerImpl.j(Q0.P_2.a) as Q0.O
                // The scheme caches one colour set in b0. When its selection colours differ from
                // u0_2.a, the set is rebuilt with only that entry swapped and written back to the
                // scheme, so later fields that read the same scheme get the updated set.
                var fieldColors: G1_2? = colorScheme.b0
                // The null and non-null cases open groups with different keys and each closes its
                // group before the construction check below.
                if (fieldColors == null) {
                    composerImpl.a0(390452338)
                    composerImpl.p(false)
                    fieldColors = null
                } else {
                    composerImpl.a0(390452339)
                    val selectionColors = composerImpl.j(u0_2.a) as t0_2
                    // The sets are compared with !=. When they are equal, b0 is left untouched and
                    // fieldColors stays the cached set.
                    if (fieldColors.k_3 != selectionColors) {
                        val secondLast = fieldColors.P
                        val last = fieldColors.Q
                        fieldColors = fieldColors.a(
                            fieldColors.a, fieldColors.b, fieldColors.c, fieldColors.d, fieldColors.e, fieldColors.f,
                            fieldColors.g, fieldColors.h, fieldColors.i, fieldColors.j, selectionColors, fieldColors.l,
                            fieldColors.m, fieldColors.n, fieldColors.o, fieldColors.p, fieldColors.q, fieldColors.r,
                            fieldColors.s, fieldColors.t, fieldColors.u, fieldColors.v, fieldColors.w, fieldColors.x,
                            fieldColors.y, fieldColors.z, fieldColors.A, fieldColors.B, fieldColors.C, fieldColors.D,
                            fieldColors.E, fieldColors.F, fieldColors.G, fieldColors.H, fieldColors.I, fieldColors.J,
                            fieldColors.K, fieldColors.L, fieldColors.M, fieldColors.N, fieldColors.O, secondLast, last
                        )
                        colorScheme.b0 = fieldColors
                    }
                    composerImpl.p(false)
                }
                // A scheme with no cached set gets one built from S0.n_2 tokens and stored, so
                // this construction runs only while b0 is null.
                if (fieldColors == null) {
                    composerImpl.a0(-1788321191)
                    val disabledToken = S0.n_2.b
                    val containerColor = o1.s_2.f
                    val prefixToken = S0.n_2.v
                    val supportingToken = S0.n_2.w
                    val suffixToken = S0.n_2.x
                    // containerColor fills four entries and the prefix token fills three. The
                    // supporting and suffix tokens fill four each, one of them at 0.38f, and the
                    // disabled token appears twice at 0.38f.
                    fieldColors = G1_2(
                        Q0.P_2.c(colorScheme, S0.n_2.o), Q0.P_2.c(colorScheme, S0.n_2.u),
                        o1.s_2.c(Q0.P_2.c(colorScheme, disabledToken), 0.38f), Q0.P_2.c(colorScheme, S0.n_2.i),
                        containerColor, containerColor, containerColor, containerColor,
                        Q0.P_2.c(colorScheme, S0.n_2.a), Q0.P_2.c(colorScheme, S0.n_2.h),
                        composerImpl.j(u0_2.a) as t0_2, Q0.P_2.c(colorScheme, S0.n_2.r),
                        Q0.P_2.c(colorScheme, S0.n_2.A), o1.s_2.c(Q0.P_2.c(colorScheme, S0.n_2.e), 0.12f),
                        Q0.P_2.c(colorScheme, S0.n_2.l), Q0.P_2.c(colorScheme, S0.n_2.q),
                        Q0.P_2.c(colorScheme, S0.n_2.z), o1.s_2.c(Q0.P_2.c(colorScheme, S0.n_2.d), 0.38f),
                        Q0.P_2.c(colorScheme, S0.n_2.k), Q0.P_2.c(colorScheme, S0.n_2.t),
                        Q0.P_2.c(colorScheme, S0.n_2.C), o1.s_2.c(Q0.P_2.c(colorScheme, S0.n_2.g), 0.38f),
                        Q0.P_2.c(colorScheme, S0.n_2.n), Q0.P_2.c(colorScheme, S0.n_2.p),
                        Q0.P_2.c(colorScheme, S0.n_2.y), o1.s_2.c(Q0.P_2.c(colorScheme, S0.n_2.c), 0.38f),
                        Q0.P_2.c(colorScheme, S0.n_2.j), Q0.P_2.c(colorScheme, prefixToken),
                        Q0.P_2.c(colorScheme, prefixToken), o1.s_2.c(Q0.P_2.c(colorScheme, disabledToken), 0.38f),
                        Q0.P_2.c(colorScheme, prefixToken), Q0.P_2.c(colorScheme, S0.n_2.s),
                        Q0.P_2.c(colorScheme, S0.n_2.B), o1.s_2.c(Q0.P_2.c(colorScheme, S0.n_2.f), 0.38f),
                        Q0.P_2.c(colorScheme, S0.n_2.m), Q0.P_2.c(colorScheme, supportingToken),
                        Q0.P_2.c(colorScheme, supportingToken), o1.s_2.c(Q0.P_2.c(colorScheme, supportingToken), 0.38f),
                        Q0.P_2.c(colorScheme, supportingToken), Q0.P_2.c(colorScheme, suffixToken),
                        Q0.P_2.c(colorScheme, suffixToken), o1.s_2.c(Q0.P_2.c(colorScheme, suffixToken), 0.38f),
                        Q0.P_2.c(colorScheme, suffixToken)
                    )
                    colorScheme.b0 = fieldColors
                    composerImpl.p(false)
                } else {
                    composerImpl.a0(-1788515437)
                    composerImpl.p(false)
                }
                // Each position not given one of the local colours above gets unspecified, except
                // the eleventh, which gets null. The result stays local; unlike the
                // selection-colour swap above, it is not written back to b0.
                val textFieldColors = fieldColors.a(
                    unspecified, unspecified, borderColor, unspecified, transparent, transparent, transparent,
                    baseColor, unspecified, unspecified, null, textColor, textColor, unspecified, errorColor,
                    cursorColor, selectionColor, unspecified, unspecified, unspecified, unspecified, unspecified,
                    unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                    unspecified, unspecified, unspecified, unspecified, placeholderColor, unspecified, unspecified,
                    unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified
                )
                val shape = A5.h_2.a.b
                // Only the first argument depends on isPasswordValue; both cases pass 123.
                val keyboardOptions = if (isPasswordValue) A0.u0_2(7, 123) else A0.u0_2(6, 123)
                // The first flag int keeps text and onValueChanged in slots 0 and 1. It moves
                // enabled from bits 28-30 to 10-12 and readOnly from bits 25-27 to 13-15, which
                // matches their fourth and fifth argument positions.
                e1_2.a(
                    text, onValueChanged, fieldModifier, enabledValue, readOnlyValue, null,
                    b1.k_2.c(-1514471214, A5.f_2(17, resolvedColors, hint), composerImpl), null,
                    b1.k_2.c(-825344496, z5.k_2(passwordVisible, isPasswordValue), composerImpl), null,
                    isErrorValue, visualTransformation, keyboardOptions, null, true, 0, 0, shape, textFieldColors,
                    composerImpl,
                    (dirtyAll and 0xe) or 0x30c00000 or (dirtyAll and 0x70) or ((dirtyAll shr 18) and 0x1c00) or
                        ((dirtyAll shr 12) and 0xe000),
                    ((dirtyAll shr 6) and 0x1c00) or 0xc00000, 1908064
                )
                composerImpl.a0(-1957772470)
                // The error text is composed only while isErrorValue is true. The a0 and p(false)
                // pair around it runs either way.
                if (isErrorValue) {
                    val errorModifier = i0_2.d(emptyModifier, 1.0f)
                    val errorText = p3.g_2.P(composerImpl, 2131951925)
                    val errorStyle = (composerImpl.j(Y1_2.a) as X1_2).o
                    val medium = z_2.e
                    L1_2.b(
                        errorText, errorModifier, g5.s_2.v(composerImpl, 2131100719), 0L, null, medium, null, 0L,
                        null, null, 0L, 0, false, 0, 0, errorStyle, composerImpl, 1572912, 0, 131000
                    )
                }
                composerImpl.p(false)
                // This p(true) closes the column opened by d0() above.
                composerImpl.p(true)
            }
            // The restart receives the resolved values but the same defaults mask. Whenever the
            // default branch runs again, defaulted parameters are replaced by their defaults
            // again.
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                restartScope.d = z5.l(
                    text, onValueChanged, label, hint, resolvedModifier, isErrorValue, isPasswordValue,
                    showLabelValue, readOnlyValue, enabledValue, resolvedDimensions, resolvedColors, resolvedTestTag,
                    changed, changed1, defaults
                )
            }
        }

        /**
         * Composes a box holding the player and, while needed, a progress overlay. When uiState.d
         * is true, a dialog follows after the box. No dirty mask is built and there is no skip
         * test, so every call runs the whole body.
         */
        @JvmStatic
        fun videoPlayerContent(uiState: q_2, player: v3.w_2, onDismissRequest: u6.h_2?, composer: n_2, changed: Int) {
            val composerImpl = composer as s_2
            composerImpl.b0(-535258386)
            val emptyModifier = h1.m.a
            composerImpl.a0(-1778783864)
            // firstFrameRendered starts false and is handed to o1.m together with the player. The
            // overlay below is shown while it is false.
            var frameState: Any? = composerImpl.P()
            val empty = T0.m.a
            if (frameState === empty) {
                frameState = T0.i_2.x(false)
                composerImpl.k0(frameState)
            }
            val firstFrameRendered = frameState as T0.a0_2<*>
            composerImpl.p(false)
            // player and an o1.m built from 16, player and firstFrameRendered go to T0.i_2.d. The
            // same remembered state object is passed on every pass.
            T0.i_2.d(player, o1.m(16, player, firstFrameRendered), composerImpl)
            composerImpl.a0(-1006141136)
            composerImpl.a0(2097651363)
            // presentation is created once, with no key, and reused for as long as this slot
            // lives. Its a_3 value supplies the video size read below.
            var presentationState: Any? = composerImpl.P()
            if (presentationState === empty) {
                presentationState = w4.b_2()
                composerImpl.k0(presentationState)
            }
            val presentation = presentationState as w4.b_2
            composerImpl.p(false)
            composerImpl.a0(2097653782)
            // The observe block is rebuilt when h reports a change in presentation or in player,
            // and it is then passed to T0.i_2.f with player.
            val playerChanged = composerImpl.h(presentation) or composerImpl.h(player)
            var observeEffect: Any? = composerImpl.P()
            var sizeModifier: p_2? = null
            if (playerChanged || observeEffect === empty) {
                observeEffect = w4.c_2(presentation, player, null)
                composerImpl.k0(observeEffect)
            }
            val observeBlock = observeEffect as Function2<*, *, *>
            composerImpl.p(false)
            T0.i_2.f(composerImpl, player, observeBlock)
            composerImpl.a0(2097656206)
            // The reset block is rebuilt only when h(presentation) or g(false) reports a change.
            val resetChanged = composerImpl.h(presentation) or composerImpl.g(false)
            var resetEffect: Any? = composerImpl.P()
            if (resetChanged || resetEffect === empty) {
                resetEffect = w4.d_2(presentation, null)
                composerImpl.k0(resetEffect)
            }
            val resetBlock = resetEffect as Function2<*, *, *>
            composerImpl.p(false)
            T0.i_2.f(composerImpl, false, resetBlock)
            composerImpl.p(false)
            val contentScale = i_2.b
            val videoSize = presentation.a_3.value as n1.e_2?
            composerImpl.a0(-363477779)
            val density = composerImpl.j(j0_2.h) as f2.c_2
            // centered is the outer part of playerModifier. The size modifier, when there is one,
            // is chained after it through d.
            val centered = i0_2.r(i0_2.c, 3)
            // Until presentation reports a size, no size modifier is added, and the player gets
            // only the centered modifier.
            if (videoSize != null) {
                composerImpl.a0(-1859173400)
                val densityChanged = composerImpl.f(density)
                val packedSize = videoSize.a
                val sizeChanged = composerImpl.e(packedSize) or densityChanged
                var measureBlock: Any? = composerImpl.P()
                // The layout block depends on both the packed size and the density, so a change in
                // either rebuilds it.
                if (sizeChanged || measureBlock === empty) {
                    measureBlock = v4.a_2(packedSize, density)
                    composerImpl.k0(measureBlock)
                }
                val layoutBlock = measureBlock as bc.c_2
                composerImpl.p(false)
                sizeModifier = F1.A_2.l(emptyModifier, layoutBlock)
            }
            val playerModifier = centered.d(sizeModifier ?: emptyModifier)
            composerImpl.p(false)
            val boxModifier = i0_2.d(emptyModifier, 1.0f)
            // The box policy uses c_2.a with false, and the overlay below uses c_2.e with false.
            val boxPolicy = r0.n_2.d(c_2.a, false)
            val hashCode = composerImpl.T.hashCode()
            val locals = composerImpl.l()
            val materialized = h1.a_2.d(composerImpl, boxModifier)
            val constructor = H1.f_2.b
            composerImpl.d0()
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.n0()
            }
            val setMeasurePolicy = H1.f_2.e
            T0.i_2.D(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocals = H1.f_2.d
            T0.i_2.D(composerImpl, locals, setLocals)
            val setCompositeHash = H1.f_2.f
            T0.i_2.v(composerImpl, hashCode, setCompositeHash)
            val applyOnSet = H1.f_2.g
            T0.i_2.z(composerImpl, applyOnSet)
            val setModifier = H1.f_2.c
            T0.i_2.D(composerImpl, materialized, setModifier)
            val boxScope = r_2.b
            // Both branches render the same player with the same modifier. They differ only in the
            // int argument chosen by API level 31 and in the group key.
            if (Build.VERSION.SDK_INT < 31) {
                composerImpl.a0(-457707868)
                android.support.v4.media.session.a_2.d(player, playerModifier, 2, composerImpl, 392)
                composerImpl.p(false)
            } else {
                composerImpl.a0(-457518396)
                android.support.v4.media.session.a_2.d(player, playerModifier, 1, composerImpl, 392)
                composerImpl.p(false)
            }
            composerImpl.a0(-14752149)
            // Covers the surface with a progress indicator until the first frame is shown.
            if (!(firstFrameRendered.value as Boolean) || uiState.c) {
                // The overlay also stays while uiState.c is true, whatever the frame state is.
                val overlayModifier = l0.y_2.f(boxScope.h(emptyModifier), g5.s_2.v(composerImpl, 2131099706), y_2.b)
                val overlayPolicy = r0.n_2.d(c_2.e, false)
                val overlayHash = composerImpl.T.hashCode()
                val overlayLocals = composerImpl.l()
                val overlayMaterialized = h1.a_2.d(composerImpl, overlayModifier)
                composerImpl.d0()
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.n0()
                }
                T0.i_2.D(composerImpl, overlayPolicy, setMeasurePolicy)
                T0.i_2.D(composerImpl, overlayLocals, setLocals)
                k.s_2.j(overlayHash, composerImpl, setCompositeHash, composerImpl, applyOnSet)
                T0.i_2.D(composerImpl, overlayMaterialized, setModifier)
                k1_2.a(
                    i0_2.k(emptyModifier, 72), (composerImpl.j(Q0.P_2.a) as Q0.O).a, 0.0f, 0L, 0, 0.0f,
                    composerImpl, 6, 60
                )
                composerImpl.p(true)
            }
            // p(false) closes the overlay's keyed group, and p(true) closes the box opened by d0()
            // above.
            composerImpl.p(false)
            composerImpl.p(true)
            // The dialog is composed after the box group has closed, so it is not a child of the
            // box.
            if (uiState.d) {
                // onDismissRequest is passed both directly and inside the A5.g_2 content, so one
                // callback serves both. A null is passed through as it is.
                o1_2.a(
                    onDismissRequest, b1.k_2.c(-1099174725, A5.g_2(onDismissRequest, 17), composerImpl), null, null,
                    u6.c_2.b, u6.c_2.c, null, 0L, 0L, 0L, 0L, 0.0f, null, composerImpl, 1769520, 0, 16284
                )
            }
            val restartScope = composerImpl.t()
            if (restartScope != null) {
                // F1.E_2 receives uiState, player, onDismissRequest, changed as passed, and 10.
                restartScope.d = F1.E_2(uiState, player, onDismissRequest, changed, 10)
            }
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): Gc.i_2 {
            // On success the same decoder object is returned, only narrowed to Gc.i_2.
            val jsonDecoder: Gc.i_2?
            if (decoder is Gc.i_2) {
                jsonDecoder = decoder
            } else {
                jsonDecoder = null
            }
            // Any decoder other than Gc.i_2 fails with IllegalStateException naming its class.
            // There is no fallback for other formats.
            if (jsonDecoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " +
                        J_2.a(decoder.javaClass)
                )
            }
            return jsonDecoder
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Encoder): Gc.m {
            // Mirrors asJsonDecoder for encoders: anything other than Gc.m throws
            // IllegalStateException naming its class through J_2.a.
            val jsonEncoder: Gc.m?
            if (encoder is Gc.m) {
                jsonEncoder = encoder
            } else {
                jsonEncoder = null
            }
            if (jsonEncoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " +
                        J_2.a(encoder.javaClass)
                )
            }
            return jsonEncoder
        }

        @JvmStatic
        fun buildClassSerialDescriptor(
            serialName: String,
            typeParameters: Array<SerialDescriptor>,
            builderAction: (Dc.a_2) -> Unit
        ): Dc.g_2 {
            // This is checked before builderAction, so a blank name fails without invoking the
            // builder.
            if (serialName.isBlank()) {
                // isBlank also counts whitespace-only names, such as a single space, as blank.
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            val builder = Dc.a_2(serialName)
            builderAction(builder)
            // The element count is read from builder.c after builderAction has run. typeParameters
            // is copied with toList, so later changes to the array do not reach the descriptor.
            return Dc.g_2(serialName, j_2.b, builder.c.size, typeParameters.toList(), builder)
        }

        @JvmStatic
        fun buildSerialDescriptor(
            serialName: String,
            kind: g5.s_2,
            typeParameters: Array<SerialDescriptor>,
            builder: (Dc.a_2) -> Unit
        ): Dc.g_2 {
            // This is the same blank check as in buildClassSerialDescriptor, made before the kind
            // check, so a blank name with kind j_2.b is reported for its name.
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            // The class kind j_2.b is rejected here because buildClassSerialDescriptor passes that
            // kind itself.
            if (kind == j_2.b) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            val descriptorBuilder = Dc.a_2(serialName)
            builder(descriptorBuilder)
            // kind is passed through as given, since only j_2.b is refused above.
            return Dc.g_2(serialName, kind, descriptorBuilder.c.size, typeParameters.toList(), descriptorBuilder)
        }

        @JvmStatic
        fun buildSimpleSerialDescriptor(
            serialName: String,
            kind: g5.s_2,
            descriptors: Array<SerialDescriptor>
        ): Dc.g_2 {
            // Uses A0.p_2(21) as the builder action and descriptors as the type parameters. The
            // blank-name and kind checks of buildSerialDescriptor still apply, so kind j_2.b
            // throws here too.
            return buildSerialDescriptor(serialName, kind, descriptors, A0.p_2(21) as (Dc.a_2) -> Unit)
        }

        @JvmStatic
        fun createProxy(type: Class<*>, handler: InvocationHandler?): Any? {
            // A null handler yields null instead of a proxy.
            if (handler == null) {
                return null
            }
            // Proxy.newProxyInstance requires type to be an interface visible from this class's
            // loader; otherwise it throws IllegalArgumentException.
            return type.cast(Proxy.newProxyInstance(ComposeHelpers::class.java.classLoader, arrayOf(type), handler))
        }

        @JvmStatic
        fun boldSubstring(fullText: String, typefaceText: String): SpannableStringBuilder {
            val builder = SpannableStringBuilder(fullText)
            // Only the first occurrence is styled. If typefaceText is absent, start is -1 and
            // setSpan throws IndexOutOfBoundsException.
            val start = fullText.indexOf(typefaceText)
            // setSpan's end is exclusive, so the span covers typefaceText exactly. Example: "Read
            // more here" with "more" gives start 5 and end 9, and an empty typefaceText gives an
            // empty span at 0.
            builder.setSpan(StyleSpan(1), start, typefaceText.length + start, 17)
            return builder
        }

        @JvmStatic
        fun checkSupportResponse(response: G_2?, name: String) {
            // A null response passes. The fields are checked in the order h, i, j, so only the
            // first non-null one is reported.
            if (response != null) {
                if (response.h != null) {
                    // Example: name "response" with a non-null h gives the message
                    // "response.networkResponse != null".
                    throw IllegalArgumentException(name + ".networkResponse != null")
                }
                if (response.i != null) {
                    throw IllegalArgumentException(name + ".cacheResponse != null")
                }
                if (response.j != null) {
                    throw IllegalArgumentException(name + ".priorResponse != null")
                }
            }
        }

        @JvmStatic
        fun surfaceRotationFromDegrees(degrees: Int): Int {
            // Only 0, 90, 180 and 270 are accepted, mapping to 0, 1, 2 and 3. Values such as 360
            // or -90 throw IllegalArgumentException.
            if (degrees != 0) {
                if (degrees != 90) {
                    if (degrees != 180) {
                        if (degrees != 270) {
                            throw IllegalArgumentException(k.s_2.g(degrees, "Invalid rotation: "))
                        }
                        return 3
                    }
                    return 2
                }
                return 1
            }
            return 0
        }

        @JvmStatic
        fun createFontFamilyResolver(context: Context): W1.p_2 {
            // The loader from A3.m(context, 3) and an interceptor built with the weight adjustment
            // chosen below go into one W1.p_2.
            val loader = A3.m(context, 3)
            // Below API 31 the weight adjustment is 0.
            val fontWeightAdjustment = if (Build.VERSION.SDK_INT >= 31) W1.A_2.a.a(context) else 0
            val interceptor = W1.c_2(fontWeightAdjustment)
            return W1.p_2(loader, interceptor)
        }

        @JvmStatic
        @Throws(GppDecodingError::class)
        fun decodeBase64Url(base64String: String): String {
            // Any exception from the decoder, not only format errors, is wrapped, and the original
            // is kept as the cause.
            try {
                return zb.b_2.a(base64String)
            } catch (e: Exception) {
                throw GppDecodingError(k.s_2.h("Failed to decode Base64 URL string: ", e.message), e)
            }
        }

        @JvmStatic
        @Throws(GppEncodingError::class)
        fun encodeBitString(bitString: String): String {
            // This is the same wrapping as decodeBase64Url: any exception becomes a
            // GppEncodingError with the original message appended and the original kept as its
            // cause.
            try {
                return zb.b_2.b(bitString)
            } catch (e: Exception) {
                throw GppEncodingError(k.s_2.h("Failed to encode bit string: ", e.message), e)
            }
        }

        @JvmStatic
        fun valuesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun finalConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
            val maxWidth: Int
            // && binds tighter than ||, so this reads (!softWrap && overflow is none of 2, 4, 5)
            // || !f2.a_2.d(constraints). Either side leaves maxWidth at Int.MAX_VALUE.
            if (!softWrap && !n8.b_2.m(overflow, 2) && !n8.b_2.m(overflow, 4) && !n8.b_2.m(overflow, 5) ||
                !f2.a_2.d(constraints)
            ) {
                maxWidth = Int.MAX_VALUE
            } else {
                maxWidth = f2.a_2.h(constraints)
            }
            // The result gets 0, the chosen width, 0 and f2.a_2.g(constraints). If
            // f2.a_2.j(constraints) already equals maxWidth, maxWidth is used; otherwise
            // s0_2.m(maxIntrinsicWidth) goes with j and maxWidth through hc.g_2.g. Example:
            // softWrap false with overflow 2 makes the first side false, so when
            // f2.a_2.d(constraints) is true, maxWidth comes from f2.a_2.h.
            return Y8.d_2.w(
                0,
                if (f2.a_2.j(constraints) != maxWidth) {
                    hc.g_2.g(s0_2.m(maxIntrinsicWidth), f2.a_2.j(constraints), maxWidth)
                } else {
                    maxWidth
                },
                0,
                f2.a_2.g(constraints)
            )
        }

        @JvmStatic
        fun useCaseTypesToString(types: Int): String {
            val names = ArrayList<String>()
            // Names appear in a fixed order regardless of bit value, and unknown bits are ignored.
            // For example, 5 gives "IMAGE_CAPTURE|PREVIEW", and 0 joins an empty list.
            if ((types and 4) != 0) {
                names.add("IMAGE_CAPTURE")
            }
            if ((types and 1) != 0) {
                names.add("PREVIEW")
            }
            if ((types and 2) != 0) {
                names.add("VIDEO_CAPTURE")
            }
            // String.join of an empty list gives an empty string, so 0 and a lone unknown bit such
            // as 8 both give "".
            return java.lang.String.join("|", names)
        }

        @JvmStatic
        fun javaClassOf(kClass: ic.c_2<*>): Class<*> {
            // The cast throws ClassCastException for an ic.c_2 that is not a
            // kotlin.jvm.internal.g_2; javaObjectTypeOf relies on the same cast.
            val type = (kClass as kotlin.jvm.internal.g_2).c()
            return type
        }

        @JvmStatic
        fun javaObjectTypeOf(kClass: ic.c_2<*>): Class<*> {
            var type: Class<*> = (kClass as kotlin.jvm.internal.g_2).c()
            // Non-primitive classes are returned as they are. Primitives map to their box, for
            // example int to java.lang.Integer, and void maps to java.lang.Void.
            if (!type.isPrimitive) {
                return type
            }
            when (type.name) {
                "double" -> type = Double::class.javaObjectType
                "int" -> type = Int::class.javaObjectType
                "byte" -> type = Byte::class.javaObjectType
                "char" -> type = Char::class.javaObjectType
                "long" -> type = Long::class.javaObjectType
                "void" -> type = java.lang.Void::class.java
                "boolean" -> type = Boolean::class.javaObjectType
                "float" -> type = Float::class.javaObjectType
                "short" -> type = Short::class.javaObjectType
                else -> {}
            }
            return type
        }

        @JvmStatic
        fun kotlinClassOf(type: Class<*>): kotlin.jvm.internal.i_2 {
            // J_2.a is the same call the Json checks above use to name a class in their messages.
            return J_2.a(type)
        }

        @JvmStatic
        fun getNameForNavigator(navigatorClass: Class<*>): String {
            // Names are cached per class in T_2.b. A missing or empty annotation throws before
            // anything is cached, so the lookup repeats on every call for such a class.
            val nameCache = T_2.b
            var name = nameCache[navigatorClass] as String?
            if (name == null) {
                val annotation = navigatorClass.getAnnotation(Q_2::class.java)
                if (annotation != null) {
                    name = annotation.value
                } else {
                    name = null
                }
                if (name == null || name.length <= 0) {
                    throw IllegalArgumentException(
                        "No @Navigator.Name annotation found for " + navigatorClass.simpleName
                    )
                }
                // Only a non-empty name reaches T_2.b. Later calls for the same class return it
                // from there without reading the annotation.
                nameCache[navigatorClass] = name
            }
            return name
        }

        // Adds an integer offset to a packed float offset.
        @JvmStatic
        fun plusIntOffset(offset: Long, intOffset: Long): Long {
            // Example: an x of 1.5f plus an int x of 2 gives 3.5f. Each int half is read with
            // toInt(), so a negative value keeps its sign.
            val x = Float.fromBits((offset shr 32).toInt()) + (intOffset shr 32).toInt()
            // The int half is converted to Float before the addition, so ints beyond 2^24 can lose
            // precision. Example: a y of 0.0f plus an int y of 16777217 gives 16777216.0f.
            val y = Float.fromBits((offset and 0xffffffffL).toInt()) + (intOffset and 0xffffffffL).toInt()
            // The low half is masked so that the sign-extended bits of a negative y float do not
            // overwrite x.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        // Rounds both halves of a packed float offset to integers.
        @JvmStatic
        fun roundOffset(offset: Long): Long {
            // Math.round rounds halves up, so (2.5, -2.5) becomes (3, -2).
            val x = Math.round(Float.fromBits((offset shr 32).toInt()))
            // Masking keeps a negative y from filling the upper 32 bits.
            return (Math.round(Float.fromBits((offset and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or
                (x.toLong() shl 32)
        }
    }

    /**
     * The only abstract member: every concrete subclass must supply it, and nothing in the
     * companion calls it.
     */
    abstract fun render(target: g8.y_2, x: Float, y: Float)
}
