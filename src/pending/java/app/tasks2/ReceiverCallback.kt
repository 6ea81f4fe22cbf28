/*
 * Runs a no-argument callback bound to a receiver, with the integer kind choosing which behaviour
 * invoke applies to that receiver. The superclass receives the arity, flags, owner class,
 * receiver, name and signature, and invoke reads the receiver back through this.receiver and casts
 * it for each branch. Kinds 0, 1 and 5 return values, and the other kinds return Unit. Kind 0
 * supplies the data that ContextMenuLambda kind 0 remembers; other kinds build a session for a
 * view, apply pending focus states, dismiss dialogs or copy text, and every kind outside 0 to 10
 * copies to the clipboard.
 */
package app.tasks2

import H1.A0_2
import H1.H_2

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.view.View

import l0.a0_2

import m1.B_2
import m1.z_2

/**
 * kind is the only value this class keeps itself; every other argument goes to the superclass
 * constructor.
 */
class ReceiverCallback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : kotlin.jvm.internal.o_2(arity, flags, owner, receiver, name, signature), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 is the reader that ContextMenuLambda kind 0 wraps and remembers; it returns
            // N() of the receiver on each call.
            0 -> return (this.receiver as H0.f_2).N()

            1 -> {
                val view = this.receiver as View
                // Example: on SDK 30 or higher, C2.a_2.k runs and a session may be built; on SDK
                // 29, only the session step runs; below 29, the result is always null. The result
                // is also null when B2.b_2.a returns null.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) {
                    C2.a_2.k(view)
                }
                var session: L1.a_2? = null
                if (sdk >= 29) {
                    val captureSession = B2.b_2.a(view)
                    if (captureSession != null) {
                        session = L1.a_2(captureSession, view)
                    }
                }
                return session
            }

            2 -> {
                this.receiver as d9.e_2
                return Unit
            }

            // Kinds 3 and 4 do the same thing: they call e() on the receiver.
            3 -> {
                (this.receiver as e.v_2).e()
                return Unit
            }

            4 -> {
                (this.receiver as e.v_2).e()
                return Unit
            }

            // Passes the receiver's v to B_2.T0 and returns its result.
            5 -> return B_2.T0((this.receiver as a0_2).v)

            6 -> {
                // When an active node exists but its n flag is false, neither focus pass runs; the
                // owner check and the calls after it still run.
                val invalidation = this.receiver as m1.i_2
                val owner = invalidation.a
                val activeNode = owner.f()
                val pendingNodes = invalidation.c
                val focusTargets = invalidation.d
                if (activeNode == null) {
                    // nothing is focused: every pending focus target becomes inactive
                    val elements = focusTargets.b
                    val metadata = focusTargets.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // A group of eight slot bytes is skipped when this mask test yields
                            // the mask unchanged. In any other group, each byte below 128 marks a
                            // slot whose element is set Inactive.
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // Example: with lastIndex = 2, groups 0 and 1 give 8 slots,
                                // because group - lastIndex is negative and its inverse has a
                                // clear sign bit. Group 2 gives 8 - 1 = 7, and a count below 8
                                // ends the loop.
                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (offset in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(group shl 3) + offset] as m1.g_2).m0(z_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                } else if (activeNode.n) {
                    // R0() runs only when pendingNodes contains the active node, and before Q0()
                    // reads its state.
                    if (pendingNodes.c(activeNode)) {
                        activeNode.R0()
                    }
                    val activeState = activeNode.Q0()
                    if (!activeNode.a_3.n) {
                        E1.a_2.b("visitAncestors called on an unattached node")
                    }
                    var node: h1.o_2? = activeNode.a_3
                    var layoutNode: H_2? = H1.k_2.t(activeNode)
                    var focusDepth = 0
                    // walk the ancestors: the nearest focus target takes the active state, the others become ActiveParent
                    while (layoutNode != null) {
                        // A layout node's chain is scanned only when the d bits of G.g include
                        // 0x1400. Within it, each node whose own c bits include 0x400 raises
                        // focusDepth.
                        if (((layoutNode.G.g as h1.o_2).d and 0x1400) != 0) {
                            while (node != null) {
                                val nodeKinds = node.c
                                if ((nodeKinds and 0x1400) != 0) {
                                    if ((nodeKinds and 0x400) != 0) {
                                        focusDepth++
                                    }
                                    if (node is m1.g_2 && focusTargets.c(node)) {
                                        // Example: the first node with bit 0x400 makes focusDepth
                                        // 1, and if it is a tracked target it takes activeState. A
                                        // tracked target reached at depth 2 or more becomes
                                        // ActiveParent. Each visited target is removed with l, so
                                        // the pass below skips it.
                                        if (focusDepth <= 1) {
                                            node.m0(activeState)
                                        } else {
                                            node.m0(z_2.ActiveParent)
                                        }
                                        focusTargets.l(node)
                                    }
                                }
                                node = node.e
                            }
                        }
                        // Moves up through v() and restarts from the f node of that layout node's
                        // chain, or stops when there is none.
                        layoutNode = layoutNode.v()
                        node = null
                        if (layoutNode != null) {
                            val chain = layoutNode.G
                            if (chain != null) {
                                node = chain.f as A0_2
                            }
                        }
                    }
                    // the focus targets that were not visited become inactive
                    val elements = focusTargets.b
                    val metadata = focusTargets.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (offset in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(group shl 3) + offset] as m1.g_2).m0(z_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
                // owner.c() runs when nothing is active afterwards or when Q0() of owner.c reports
                // Inactive.
                if (owner.f() == null || owner.c.Q0() == z_2.Inactive) {
                    owner.c()
                }
                // Whichever path ran above, b() is called on both collections and e is set to
                // false.
                pendingNodes.b()
                focusTargets.b()
                invalidation.e = false
                return Unit
            }

            7 -> {
                val holder = this.receiver as qa.d_2
                val dialog = holder.a
                if (dialog != null) {
                    val context = dialog.context
                    // The dialog is dismissed only when its context is non-null and ta.a_2.I
                    // returns false for it. holder.a is set to null in every case.
                    if (context != null && !ta.a_2.I(context)) {
                        val shown = holder.a
                        if (shown != null) {
                            shown.dismiss()
                        }
                    }
                }
                holder.a = null
                return Unit
            }

            8 -> {
                (this.receiver as s9.s_2).b()
                return Unit
            }

            9 -> {
                // Same steps as kind 7, for a holder of type sa.a_2.
                val holder = this.receiver as sa.a_2
                val dialog = holder.a
                if (dialog != null) {
                    val context = dialog.context
                    if (context != null && !ta.a_2.I(context)) {
                        val shown = holder.a
                        if (shown != null) {
                            shown.dismiss()
                        }
                    }
                }
                holder.a = null
                return Unit
            }

            10 -> {
                za.h_2.m(this.receiver as za.h_2)
                return Unit
            }

            else -> {
                val owner = this.receiver as za.k_2
                // The clip label comes from owner.j.b and the text from owner.f. Any Throwable
                // from getSystemService or setPrimaryClip is caught and dropped, so the branch
                // returns Unit even when copying fails.
                val label = (owner.j.b as I.n_2).a as String
                val context = owner.a_3
                val text = owner.f
                try {
                    val clipboard = context.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
                } catch (ignored: Throwable) {
                }
                return Unit
            }
        }
    }
}
