/*
 * Relays only a transition's cancellation to the stored target. Kind 0 runs the target as a D0_2,
 * and any other kind invokes it as a ReceiverCallback. Start, end, pause and resume do nothing.
 */
package app.transition

import androidx.fragment.app.D0_2
import app.tasks2.ReceiverCallback

class TransitionRelay(
    val target: Any,
    val kind: Int,
) : TransitionListener {
    override fun onTransitionStart(transition: AlignmentConstants) {}

    override fun onTransitionEnd(transition: AlignmentConstants) {}

    override fun onTransitionCancel(transition: AlignmentConstants) {
        when (kind) {
            0 -> (target as D0_2).run()
            else -> (target as ReceiverCallback)()
        }
    }

    override fun onTransitionPause(transition: AlignmentConstants) {}

    override fun onTransitionResume(transition: AlignmentConstants) {}
}
