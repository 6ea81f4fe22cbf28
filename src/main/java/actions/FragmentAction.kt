/*
 * Turns a fragment and a kind number into a no-argument callback; only kind 14 acts, and any other
 * kind makes invoke do nothing.
 */
package actions

import androidx.fragment.app.Fragment

/**
 * A fragment's action handed to its screen as a callback; the kind picks the action. Kind 14 is
 * the confirm-purchase screen's back: it goes back as the system back would (guess from its use
 * as that screen's last callback).
 */
class FragmentAction(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // requireActivity throws IllegalStateException if the fragment is detached when the
            // callback runs.
            14 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
