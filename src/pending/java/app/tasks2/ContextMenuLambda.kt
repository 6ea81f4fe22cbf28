/*
 * Runs one of many unrelated two-argument behaviours, chosen by the integer kind set at
 * construction, with extra and target carrying the inputs for that kind. invoke casts its two
 * arguments and both fields to the types its branch expects, so a kind paired with mismatched
 * fields or arguments fails with ClassCastException at call time. Several branches do their work
 * only when composer.S accepts the changed flags, and otherwise call composer.V(). Most branches
 * return Unit. Kind 13 returns the result of B_2.a, and every kind outside 0 to 15 runs the
 * player-event branch.
 */
package app.tasks2

import F0.p_2
import F0.u_2

import F1.s0_2

import L0.V_2
import L0.i0_2
import L0.w_2

import Q0.L1_2
import Q0.W_2

import S1.F_2
import S1.N_2
import S1.O

import T0.J0_2
import T0.M0
import T0.R0_2
import T0.f1_2
import T0.x0_2

import T9.U_2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.textclassifier.TextClassification

import l0.y_2

import app.flow.D0_2

import o3.H_2
import o3.K_2
import o3.Q_2
import o3.T_2
import o3.e0_2

import v0.B_2
import v0.C_2
import v0.x_2

class ContextMenuLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke: values 0 to 15 have their own branches, and any other value,
     * negative ones included, goes to the player-event branch.
     */
    val kind: Int
    /**
     * Input for the chosen kind, cast in invoke to what its branch needs, for example a
     * context-menu data holder for kind 0 or a string for kind 8.
     */
    val extra: Any?
    val target: Any?

    constructor(kind: Int, extra: Any?, target: Any?) {
        this.kind = kind
        this.extra = extra
        this.target = target
    }

    /**
     * Fixes kind to 1, so invoke passes target and provider straight to p_2.a; p is not stored.
     */
    constructor(target: D0.g_2, provider: D0.c_2, p: Int) {
        kind = 1
        this.target = target
        extra = provider
    }

    /**
     * Sets the same fields as the first constructor, with the arguments in a different order;
     * flags is not stored.
     */
    constructor(extra: Any?, flags: Int, kind: Int, target: Any?) {
        this.kind = kind
        this.extra = extra
        this.target = target
    }

    override fun invoke(largeState: Any?, smallState: Any?): Any? {
        // Reference value compared by identity with what composer.P() returns; when they match,
        // the branch builds a fresh value and stores it through k0.
        val key = T0.m.a
        var textClassification: TextClassification? = null
        val target = this.target
        val extra = this.extra
        when (kind) {
            0 -> {
                val changed = smallState as Int
                val composer = largeState as T0.s_2
                // Example: changed = 2 gives (2 and 3) == 2, so the second argument is false;
                // changed = 3 makes it true. When S returns false the branch only calls
                // composer.V().
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val contextMenuDataProvider = extra as H0.f_2
                    val providerChanged = composer.f(contextMenuDataProvider)
                    var remembered = composer.P()
                    // The ReceiverCallback with kind 0, which reads N() from the provider, is
                    // wrapped by T0.i_2.r. It is rebuilt only when composer.f reports that the
                    // provider changed or when P() returned the key value.
                    if (providerChanged || remembered === key) {
                        remembered = T0.i_2.r(
                            ReceiverCallback(
                                0,
                                contextMenuDataProvider,
                                H0.f_2::class.java,
                                "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;",
                                0,
                                0
                            )
                        )
                        composer.k0(remembered)
                    }
                    // Reads the current value of the remembered holder, so data reflects the
                    // provider each time this branch runs.
                    val data = (remembered as f1_2).value as D0.c_2
                    p_2.a(target as D0.g_2, data, composer, 0)
                } else {
                    composer.V()
                }
                return Unit
            }

            1 -> {
                // The number from T0.i_2.G is passed on as the last argument. Kinds 1, 5, 6, 9 and
                // 10 use G(1); kinds 2 and 3 use G(49).
                val n = T0.i_2.G(1)
                p_2.a(
                    target as D0.g_2,
                    extra as D0.c_2,
                    largeState as T0.n_2,
                    n
                )
                return Unit
            }

            2 -> {
                val n2 = T0.i_2.G(49)
                (extra as u_2).a(
                    target as Drawable,
                    largeState as T0.n_2,
                    n2
                )
                return Unit
            }

            3 -> {
                val n3 = T0.i_2.G(49)
                D8.b_2.I(
                    extra as h1.p_2,
                    target as b1.f_2,
                    largeState as T0.n_2,
                    n3
                )
                return Unit
            }

            4 -> {
                // Builds the text context menu. Items from a matching cached classification are
                // added around the items from actionCallback, and B0.b_2.a adds its items last
                // whenever text and selection exist.
                val menuBuilder = largeState as C0.a_2
                val context = smallState as Context
                val textState = extra as i0_2
                val editable = textState.j()
                val annotatedString = textState.m()
                // string stays null when m() returns null, which skips both the classification
                // items and B0.b_2.a.
                val string: String? = if (annotatedString != null) annotatedString.b else null
                val visualSelection = textState.w
                val selection: N_2?
                if (visualSelection != null) {
                    val offsetMapping = textState.b
                    // The packed long holds two offsets, in the high 32 bits and the low 32 bits.
                    // Example: (3L shl 32) or 7L gives 3 and 7, and each is mapped through
                    // offsetMapping.v before F_2.b combines them.
                    val packed = visualSelection.a
                    val range = F_2.b(
                        offsetMapping.v((packed shr 32).toInt()),
                        offsetMapping.v((packed and 0xffffffffL).toInt())
                    )
                    selection = N_2(range)
                } else {
                    selection = null
                }
                val cache = textState.j
                val actionCallback = A0.r_2(textState, target as rc.u_2, context, 8)
                val c = w_2.a
                // The cache is consulted only when text, selection and cache all exist. Otherwise
                // only actionCallback adds items, followed by B0.b_2.a if text and selection
                // exist.
                if (string != null && selection != null && cache != null) {
                    val lock = cache.e
                    // The cached value is read only when lock.e() returns true, and lock.f(null)
                    // is called after the read. If e() is false, textClassification stays null.
                    if (lock.e()) {
                        // reuse the cached result only when it belongs to the same text and selection
                        val cached = cache.g.value as V_2?
                        if (cached != null) {
                            val cachedRange = cached.b
                            if (N_2.b(selection.a, cachedRange) && string == cached.a) {
                                textClassification = cached.c
                            } else {
                                textClassification = null
                            }
                        } else {
                            textClassification = null
                        }
                        lock.f(null)
                    }
                    // Without a reusable classification, only the callback items are added before
                    // B0.b_2.a.
                    if (textClassification == null) {
                        actionCallback.invoke(menuBuilder)
                    } else {
                        val noActions = textClassification.actions.isEmpty()
                        val handler = cache.h
                        // When any action exists, action 0 is added ahead of the callback items.
                        // With no actions, an item with index -1 is added only if the
                        // classification has an icon or label and also an intent or click
                        // listener.
                        if (!noActions) {
                            menuBuilder.a.a(D0.h_2(handler, textClassification, 0))
                        } else if ((textClassification.icon != null
                                    || !TextUtils.isEmpty(textClassification.label)) && (textClassification.intent
                                    != null || textClassification.onClickListener != null)
                        ) {
                            menuBuilder.a.a(D0.h_2(handler, textClassification, -1))
                        }
                        actionCallback.invoke(menuBuilder)
                        val actions = textClassification.actions
                        val size = actions.size
                        // Index 0 was already added above, so only actions 1 onward follow the
                        // callback items; with one action or none, the loop adds nothing.
                        for (index in 0 until size) {
                            if (index > 0) {
                                menuBuilder.a.a(D0.h_2(handler, textClassification, index))
                            }
                        }
                    }
                    B0.b_2.a(menuBuilder, context, editable, string, selection.a)
                } else {
                    actionCallback.invoke(menuBuilder)
                    if (string != null && selection != null) {
                        B0.b_2.a(menuBuilder, context, editable, string, selection.a)
                    }
                }
                return Unit
            }

            5 -> {
                val n8 = T0.i_2.G(1)
                (extra as W_2).a(
                    target as o5.i_2,
                    largeState as T0.n_2,
                    n8
                )
                return Unit
            }

            6 -> {
                val n9 = T0.i_2.G(1)
                L1_2.a(
                    extra as O,
                    target as b1.f_2,
                    largeState as T0.n_2,
                    n9
                )
                return Unit
            }

            7 -> {
                // Branches on the runtime type of smallState. T0.j_2 goes to u.f, and M0 is
                // ignored. J0_2 and x0_2 are first passed to T0.i_2.C with hitPathTracker and
                // index, then to u.e or to their own d(). Any other type does nothing.
                val index = largeState as Int
                val u = extra as U_2
                if (smallState is T0.j_2) {
                    (u.f as V0.e_2).c(smallState)
                } else if (smallState !is M0) {
                    val hitPathTracker = target as R0_2
                    if (smallState is J0_2) {
                        T0.i_2.C(hitPathTracker, index, smallState)
                        u.e(smallState)
                    } else if (smallState is x0_2) {
                        T0.i_2.C(hitPathTracker, index, smallState)
                        smallState.d()
                    }
                }
                return Unit
            }

            8 -> {
                val changed = smallState as Int
                val composer = largeState as T0.s_2
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Passes the two strings and an empty argument array to e2.a_2.c.
                    e2.a_2.c(
                        extra as String,
                        target as String,
                        composer,
                        arrayOfNulls<Any>(0)
                    )
                } else {
                    composer.V()
                }
                return Unit
            }

            9 -> {
                val n10 = T0.i_2.G(1)
                y_2.b(
                    extra as h1.p_2,
                    target as Function1<*, *>,
                    largeState as T0.n_2,
                    n10
                )
                return Unit
            }

            10 -> {
                val n11 = T0.i_2.G(1)
                (extra as m0.d_2).a(
                    target as m0.c_2,
                    largeState as T0.n_2,
                    n11
                )
                return Unit
            }

            11 -> {
                val floatValue = largeState as Float
                val l = extra as kotlin.jvm.internal.F_2
                val a = l.a
                // Only the difference from the stored value goes to D0_2.a. Example: l.a = 10 and
                // floatValue = 25 pass 15; if D0_2.a returns 12, l.a becomes 22, and the next call
                // measures its difference from 22.
                l.a = (target as D0_2).a(floatValue - a) + a
                return Unit
            }

            12 -> {
                val changed = smallState as Int
                val composer = largeState as T0.s_2
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val itemScope = extra as v0.w_2
                    val itemProvider = itemScope.b.invoke() as x_2
                    val dataSource = target as v0.v_2
                    // Example: c = 5 with itemCount = 4 forces a lookup, and so does c = 2 when
                    // the key at index 2 differs from dataSource.a.
                    var index = dataSource.c
                    val itemCount = itemProvider.a()
                    val itemKey = dataSource.a
                    // the remembered index is stale: look the key up again
                    if (index >= itemCount || itemProvider.b(index) != itemKey) {
                        // When d returns -1, dataSource.c keeps its old index and no item content
                        // is emitted.
                        index = itemProvider.d(itemKey)
                        if (index != -1) {
                            dataSource.c = index
                        }
                    }
                    if (index != -1) {
                        // Each branch calls a0 with its own number, and both are followed by the
                        // same p(false) call.
                        composer.a0(-1664741271)
                        v0.k_2.d(itemProvider, itemScope.a, index, dataSource.a, composer, 0)
                    } else {
                        composer.a0(-1668376610)
                    }
                    composer.p(false)
                    val dataSourceChanged = composer.h(dataSource)
                    var remembered = composer.P()
                    // Z.c_2(dataSource, 16) is rebuilt only when composer.h reports that
                    // dataSource changed, or when P() returned the key value. It is then passed
                    // with itemKey to T0.i_2.d.
                    if (dataSourceChanged || remembered === key) {
                        remembered = Z.c_2(dataSource, 16)
                        composer.k0(remembered)
                    }
                    T0.i_2.d(itemKey, remembered as Function1<*, *>, composer)
                } else {
                    composer.V()
                }
                return Unit
            }

            13 -> {
                val measureScope = largeState as s0_2
                val constraints = smallState as f2.a_2
                val scope = C_2(extra as v0.w_2, measureScope)
                // C_2 combines the item scope with the measure scope, and the result of B_2.a is
                // returned unchanged, the only non-Unit result in this class.
                return (target as B_2).a(scope, constraints.a)
            }

            14 -> {
                val changed = smallState as Int
                val composer = largeState as T0.s_2
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    (extra as b1.f_2).invoke(target as v0.W_2, composer, 0)
                } else {
                    composer.V()
                }
                return Unit
            }

            15 -> {
                val floatValue = largeState as Float
                val l = extra as kotlin.jvm.internal.F_2
                val n14 = floatValue - l.a
                // Uses the same difference as kind 11 but adds the returned value to l.a. Example:
                // l.a = 10 and floatValue = 25 pass 15; a return of 15 makes l.a 25, while a
                // return of 4 leaves it at 14.
                val consumed = ((target as n0.o_2).b as D0_2).a(n14)
                l.a += consumed
                return Unit
            }

            else -> {
                // Reacts to flags in events.a. Flag 25 may refresh state.a_3, flag 26 sets
                // state.b.value to false, and flag 2 checks the period uid stored in state.c
                // against the timeline.
                val player = largeState as K_2
                val events = smallState as H_2
                val state = extra as w4.b_2
                val exoPlayer = target as v3.w_2
                if (events.a.a.get(25)) {
                    val listenedPlayer = player as v3.w_2
                    listenedPlayer.C()
                    // state.a_3 is left as it is when g0 equals e0_2.d or p() returns 1.
                    if (listenedPlayer.g0 != e0_2.d && listenedPlayer.p() != 1) {
                        state.a_3.value = w4.b_2.a(exoPlayer)
                    }
                }
                val flags = events.a
                if (flags.a.get(26)) {
                    state.b.value = false
                }
                if (flags.a.get(2)) {
                    // When exoPlayer.a(17) is false, the timeline falls back to T_2.a.
                    val timeline = if (exoPlayer.a(17)) exoPlayer.l() else T_2.a
                    // If timeline.p() is true, the stored uid is dropped before state.b runs.
                    if (timeline.p()) {
                        state.c = null
                        state.b(exoPlayer)
                    } else {
                        val period = Q_2()
                        // When exoPlayer.a(30) holds and the list read through i0 is non-empty,
                        // the uid of period i() is stored and the branch returns early, skipping
                        // the comparison below.
                        if (exoPlayer.a(30)) {
                            exoPlayer.C()
                            if (!exoPlayer.i0.i.d.a.isEmpty()) {
                                state.c = timeline.f(exoPlayer.i(), period, true).b
                                state.b(exoPlayer)
                                return Unit
                            }
                        }
                        // A stored uid survives only while its period still exists and that
                        // period's window index equals exoPlayer.h(). A missing period (index -1)
                        // or a different window clears it. state.b(exoPlayer) runs in every case
                        // except a matching window.
                        val lastPeriodUid = state.c
                        if (lastPeriodUid != null) {
                            val periodIndex = timeline.b(lastPeriodUid)
                            if (periodIndex != -1) {
                                val windowIndex = timeline.f(periodIndex, period, false).c
                                if (exoPlayer.h() != windowIndex) {
                                    state.c = null
                                    state.b(exoPlayer)
                                }
                            } else {
                                state.c = null
                                state.b(exoPlayer)
                            }
                        } else {
                            state.b(exoPlayer)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
