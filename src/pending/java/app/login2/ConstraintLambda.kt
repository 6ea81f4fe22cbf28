package app.login2

import constraints.ConstrainScope
import constraints.HorizontalAnchor
import support.HorizontalAnchorable
import support.VerticalAnchorable

/**
 * Constrains an element between the parent's start and end and vertically against [target].
 *
 * @property target The anchor to constrain to.
 * @property kind Which constraints are being applied.
 */
public class ConstraintLambda(
        public val target: HorizontalAnchor,
        public val kind: Int,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        when (kind) {
            0 -> {
                val parent = scope.parent
                VerticalAnchorable.linkTo(scope.start, parent.start, 0.0f, 6)
                VerticalAnchorable.linkTo(scope.end, parent.end, 0.0f, 6)
                // Kind 0 pins the bottom to [target] and leaves the top unconstrained.
                HorizontalAnchorable.linkTo(scope.bottom, target, 0.0f, 6)
            }
            else -> {
                val parent = scope.parent
                VerticalAnchorable.linkTo(scope.start, parent.start, 0.0f, 6)
                VerticalAnchorable.linkTo(scope.end, parent.end, 0.0f, 6)
                // Otherwise the element spans from [target] down to the parent's bottom.
                HorizontalAnchorable.linkTo(scope.top, target, 0.0f, 6)
                HorizontalAnchorable.linkTo(scope.bottom, parent.bottom, 0.0f, 6)
            }
        }
    }
}
