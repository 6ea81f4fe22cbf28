/*
 * Implements one `Function1` whose behaviour is chosen by `kind`. The five untyped fields are cast
 * to different types in each branch, so they must hold the types that kind's branch expects, or a
 * `ClassCastException` is thrown. Kind 0 draws a vertical line at the selection start. Kind 1
 * hands newly added entries to the store. Kind 2 delegates everything to `g_2.a`. Kind 3 fills a
 * request object. Any other kind applies one pending delta and returns whether there was one.
 */
package app.callbacks

import android.graphics.Paint
import android.os.Bundle
import com.braze.enums.CardKey
import com.braze.storage.ICardStorageProvider
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import org.json.JSONArray

class ActionHandler(
    @JvmField val stateRef: Any?,
    @JvmField val target: Any?,
    @JvmField val config: Any?,
    @JvmField val store: Any?,
    @JvmField val flag: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Arguments arrive in a different order from the fields: the first parameter becomes `config`
     * and the second becomes `stateRef`. `kind` is fixed to 3, whose branch casts the fields back
     * to exactly these types.
     */
    constructor(config: X1.x_2, stateRef: J0.e_2, target: X1.k_2, store: r_2, flag: Q_2) :
        this(stateRef, target, config, store, flag, 3)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val drawScope = p1 as H1.J_2
                drawScope.a()
                // When alpha is 0 nothing is drawn, but the branch still returns `Unit`.
                val alpha = (stateRef as J0.l).c.g()
                if (alpha != 0.0f) {
                    val value = config as X1.x_2
                    val rangeConstant = S1.N_2.c
                    // Takes the upper 32 bits of the packed long `b`; for example, `b = (5 shl 32)
                    // or 9` gives 5.
                    val selectionStart = (value.b shr 32).toInt()
                    val transformedOffset = (target as X1.q_2).v(selectionStart)
                    val layoutResult = (store as v0_2).d()
                    // Without a layout result, a zero rectangle is used, so the line lands at the
                    // left clamp bound.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.a.c(transformedOffset)
                    } else {
                        n1.c_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The width is floored and kept at least 1, so 1.7 becomes 1.0 and 0.4 becomes
                    // 1.0.
                    val cursorWidth = floor(drawScope.Y(M0.a)).coerceAtLeast(1.0f)
                    val halfWidth = cursorWidth / 2
                    // Adding half the width makes the stroke's left edge sit on the rectangle's
                    // left edge.
                    val centerX = cursorRect.a + halfWidth
                    val canvasScope = drawScope.a
                    // Keep the line inside the canvas and align it to the pixel grid.
                    val clampedX = centerX
                        .coerceAtMost(Float.fromBits((canvasScope.c() shr 32).toInt()) - halfWidth)
                        .coerceAtLeast(halfWidth)
                    // An odd stroke is centered on a half pixel and an even stroke on a whole
                    // pixel. With stroke 1, 10.7 becomes 10.5; with stroke 2, it becomes 11.0.
                    val alignedX = if (cursorWidth.toInt() % 2 == 1) {
                        floor(clampedX) + 0.5f
                    } else {
                        Math.rint(clampedX.toDouble()).toFloat()
                    }
                    // Both points share x in the upper 32 bits and take the rectangle's top and
                    // bottom as raw float bits in the lower 32 bits, the same packing that `c()`
                    // is read with.
                    val start = (alignedX.toRawBits().toLong() shl 32) or (cursorRect.b.toRawBits().toLong() and 0xffffffffL)
                    val end = (alignedX.toRawBits().toLong() shl 32) or (cursorRect.d.toRawBits().toLong() and 0xffffffffL)
                    val brush = flag as app.ui3.O
                    val canvas = canvasScope.a.c
                    val paint = canvasScope.e()
                    brush.a(alpha, canvasScope.c(), paint)
                    // Each paint property below is written only when it differs from the value
                    // this line needs, which avoids redundant writes to the shared paint.
                    if (!Intrinsics.areEqual(paint.d as o1.k_2?, null)) {
                        paint.i(null)
                    }
                    if (!o1.y_2.n(paint.a, 3)) {
                        paint.g(3)
                    }
                    val androidPaint = paint.b as Paint
                    if (androidPaint.strokeWidth != cursorWidth) {
                        paint.n(cursorWidth)
                    }
                    if (androidPaint.strokeMiter != 4.0f) {
                        (paint.b as Paint).setStrokeMiter(4.0f)
                    }
                    if (!o1.y_2.q(paint.b(), 0)) {
                        paint.l(0)
                    }
                    if (!o1.y_2.r(paint.c(), 0)) {
                        paint.m(0)
                    }
                    if (!Intrinsics.areEqual(null, null)) {
                        (paint.b as Paint).setPathEffect(null)
                    }
                    if (!o1.y_2.p(if (androidPaint.isFilterBitmap) 1 else 0, 1)) {
                        paint.j(1)
                    }
                    canvas.l(start, end, paint)
                }
                Unit
            }
            1 -> {
                // Hands over the entries added since the previous call.
                val entry = p1 as x4.m
                (stateRef as Ref.BooleanRef).element = true
                val entries = target as ArrayList<Any?>
                // `indexOf` uses `equals` and finds the first match.
                val index = entries.indexOf(entry)
                // Slices from the shared cursor through the entry, inclusive, then moves the
                // cursor past it. With cursor 2 and index 4, entries 2..4 are returned and the
                // cursor becomes 5. If the index is below the cursor, `subList` throws. The slice
                // is a view backed by `entries`.
                val added: List<Any?> = if (index != -1) {
                    val cursor = config as Ref.IntRef
                    val from = cursor.element
                    val to = index + 1
                    val slice = entries.subList(from, to)
                    cursor.element = to
                    slice
                } else {
                    // An entry that is not in the list yields an empty list and leaves the cursor
                    // unchanged.
                    emptyList()
                }
                val destination = entry.b
                (store as A4.i_2).a(destination, flag as Bundle, entry, added)
                Unit
            }
            2 -> {
                // The result of `g_2.a` is returned as this call's result.
                com.braze.models.g_2.a(
                    stateRef as CardKey.Provider,
                    target as com.braze.managers.m,
                    config as ICardStorageProvider,
                    store as com.braze.analytics.c_2,
                    flag as JSONArray,
                    p1
                )
            }
            3 -> {
                // The node-derived fields become null when the node is null.
                val request = p1 as J0.y_2
                val node = (stateRef as J0.e_2).a
                request.h = config as X1.x_2
                request.i = target as X1.k_2
                request.c = store as r_2
                request.d = flag as Q_2
                request.e = node?.p
                request.f = node?.q
                request.g = if (node != null) H1.k_2.h(node, I1.j0_2.s) as I1.U0_2 else null
                Unit
            }
            else -> {
                // Applies the next pending delta; the result tells whether there was one.
                val value = p1 as Float
                val scroller = stateRef as C.d0_2
                // `l` yields the next pending item, or null when there is none; in that case
                // nothing is updated.
                val next = C.d0_2.l(scroller.f as tc.e_2)
                if (next != null) {
                    scroller.m(next)
                    val accumulated = target as Ref.ObjectRef<Any?>
                    // The new item is merged into the accumulated value, which callers read back
                    // through the shared `ObjectRef`.
                    val merged = (accumulated.element as n0.l0_2).a(next)
                    accumulated.element = merged
                    val converter = store as n0.e1_2
                    val consumed = converter.i(converter.e(merged.a))
                    (config as Ref.FloatRef).element = consumed
                    (flag as Ref.BooleanRef).element = !n0.k0_2.a(consumed - value)
                }
                next != null
            }
        }
    }
}
