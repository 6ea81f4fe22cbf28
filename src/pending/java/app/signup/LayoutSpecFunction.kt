/*
 * One function class stands in for fourteen shared lambda instances. Each kind selects a
 * constraint, graphics-layer, keyframe or text-check body. The companion holds the instances, and
 * invoke casts its Any argument to the receiver type that kind expects before running the body.
 * Text kinds return a Boolean; constraint, graphics and keyframe kinds return Unit. An argument of
 * the wrong type throws ClassCastException.
 */
package app.signup

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.constraintlayout.compose.ConstrainScope
import app.login.EventPayload

/**
 * Parameter and result are both Any, so one class can serve receivers and results of different
 * types. Callers cast the returned value to the type they expect.
 */
class LayoutSpecFunction(
    private val kind: Int
) : (Any) -> Any {
    /**
     * Each instance is created once, when the companion initializes, and is shared by every
     * caller. The integer passed in selects the branch that invoke runs.
     */
    companion object {
        /** Shake keyframes specification. */
        val ShakeKeyframesSpec: LayoutSpecFunction = LayoutSpecFunction(0)

        /** Not blank and not empty validation check. */
        val NotBlankCheck: LayoutSpecFunction = LayoutSpecFunction(1)

        /** Not blank validation check. */
        val NotBlankTrimCheck: LayoutSpecFunction = LayoutSpecFunction(2)

        /** Shake keyframes specification. */
        val ShakeKeyframesAltSpec: LayoutSpecFunction = LayoutSpecFunction(3)

        /** Not blank and not empty validation check. */
        val NotBlankLengthCheck: LayoutSpecFunction = LayoutSpecFunction(4)

        /** Not blank and not empty validation check. */
        val NotBlankLengthAltCheck: LayoutSpecFunction = LayoutSpecFunction(5)

        /** Not blank validation check. */
        val NotBlankTrimAltCheck: LayoutSpecFunction = LayoutSpecFunction(6)

        /** Links top, bottom, start and end to the parent. */
        val ConstrainAsFullSpec: LayoutSpecFunction = LayoutSpecFunction(7)

        /** Links top and start to the parent. */
        val ConstrainAsStartSpec: LayoutSpecFunction = LayoutSpecFunction(8)

        /** Links top, bottom, start and end to the parent. */
        val ConstrainAsEndSpec: LayoutSpecFunction = LayoutSpecFunction(9)

        /** Graphics layer with shadow elevation, rounded shape and clipping. */
        val GraphicsLayerSpec: LayoutSpecFunction = LayoutSpecFunction(10)

        /** Links top, bottom and start to the parent. */
        val ConstrainAsCenterSpec: LayoutSpecFunction = LayoutSpecFunction(11)

        /** Shake keyframes specification. */
        val ConstrainAsTopSpec: LayoutSpecFunction = LayoutSpecFunction(12)

        /** Shake keyframes specification. */
        val ShakeKeyframesDefaultSpec: LayoutSpecFunction = LayoutSpecFunction(13)
    }

    override fun invoke(p1: Any): Any {
        return when (kind) {
            7 -> {
                val scope1 = p1 as ConstrainScope
                // Links top to parent.top, then bottom, start and end to the matching parent
                // edges, which pins the element on all four sides.
                scope1.run {   val sectionAnchor = scope1.parent.top
                    scope1.top.linkTo(sectionAnchor)
                    scope1.bottom.linkTo(scope1.parent.bottom)
                    scope1.start.linkTo(scope1.parent.start)
                    scope1.end.linkTo(scope1.parent.end) }
            }
            8 -> {
                val scope8 = p1 as ConstrainScope
                // Only top and start are linked, so the element sits in the parent's top-start
                // corner.
                scope8.run {   val sectionRef = scope8.parent.top
                    scope8.top.linkTo(sectionRef)
                    scope8.start.linkTo(scope8.parent.start) }
            }
            9 -> {
                val scope2 = p1 as ConstrainScope
                scope2.run {   val section1Ref = scope2.parent.top
                    scope2.top.linkTo(section1Ref)
                    scope2.bottom.linkTo(scope2.parent.bottom)
                    scope2.start.linkTo(scope2.parent.start)
                    scope2.end.linkTo(scope2.parent.end) }
            }
            11 -> {
                val scope4 = p1 as ConstrainScope
                // Top and bottom are both linked but end is not, so the element centers vertically
                // and stays against the start edge.
                scope4.run {   val refRef2 = scope4.parent.top
                    scope4.top.linkTo(refRef2)
                    scope4.bottom.linkTo(scope4.parent.bottom)
                    scope4.start.linkTo(scope4.parent.start) }
            }
            10 -> {
                val scope3 = p1 as GraphicsLayerScope
                // shadowElevation is in pixels, so 5 times density turns 5 dp into pixels. On a
                // density of 2.0 that gives 10f.
                scope3.run {   val elevationPx = 5 * scope3.density
                    scope3.shadowElevation = elevationPx
                    // The Int overload of RoundedCornerShape takes percent, so this is a 10
                    // percent corner radius, not 10 dp.
                    scope3.shape = RoundedCornerShape(10)
                    // With clip set, the content is cut to the rounded shape as well as casting
                    // the shadow.
                    scope3.clip = true }
            }
            2 -> {
                val text1 = p1 as String
                // isBlank is true for empty and whitespace-only text. So "" and "  " give false,
                // and " a" gives true.
                val isNotBlank = !text1.isBlank()
                isNotBlank
            }
            6 -> {
                val text6 = p1 as String
                val isNotBlank7 = !text6.isBlank()
                isNotBlank7
            }
            1 -> {
                val text3 = p1 as String
                // An empty string is already blank, so "" gives false, as does any whitespace-only
                // string; "x" gives true.
                val isNotBlank6 = !text3.isBlank() && text3.length != 0
                isNotBlank6
            }
            5 -> {
                val text5 = p1 as String
                val isNotBlank5 = !text5.isBlank() && text5.length != 0
                isNotBlank5
            }
            4 -> {
                val text2 = p1 as String
                val isNotBlank4 = !text2.isBlank() && text2.length != 0
                isNotBlank4
            }
            // Kinds 0, 3 and 12 share one shake curve. The list type is unchecked at runtime, so a
            // config of another element type is not caught by this cast.
            0, 3, 12 -> {
                @Suppress("UNCHECKED_CAST")
                val scope6 = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                // The 1200 ms run swings to 30, -12, 18 and -8. It is back at 0 by 650 ms and
                // holds 0 until 1200 ms, so the motion fills only the first 650 ms.
                scope6.run {   scope6.durationMillis = 1200
                    0f at 0
                    // Each of the four swing frames attaches EventPayload(1) through with to the
                    // segment that starts at that frame. The frames at 0, 650 and 1200 have
                    // nothing attached.
                    30f at 200 with EventPayload(1)
                    -12f at 350 with EventPayload(1)
                    18f at 450 with EventPayload(1)
                    -8f at 550 with EventPayload(1)
                    0f at 650
                    0f at 1200 }
                // The run block ends on an infix at call whose value is not Unit, so Unit is
                // returned explicitly.
                Unit
            }
            else -> {
                // Every kind not listed above falls through to this same shake curve; among the
                // companion values, that is only 13.
                @Suppress("UNCHECKED_CAST")
                val scope7 = p1 as KeyframesSpec.KeyframesSpecConfig<Float>
                scope7.run {   scope7.durationMillis = 1200
                    0f at 0
                    30f at 200 with EventPayload(1)
                    -12f at 350 with EventPayload(1)
                    18f at 450 with EventPayload(1)
                    -8f at 550 with EventPayload(1)
                    0f at 650
                    0f at 1200 }
                Unit
            }
        }
    }
}
