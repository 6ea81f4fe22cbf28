/*
 * Flips the consent view's checked state on each click and passes the new value to onToggled. Both
 * kinds run the same steps.
 */
package ui.expandable

import android.view.View

class ToggleClickListener(private val view: TcfPurposeConsent, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // this.view is the TcfPurposeConsent held by the listener, not the clicked View
                // parameter that shadows it.
                val entity = this.view
                // The state is set before the callback, so onToggled sees the flipped value: false
                // becomes true, and true is passed.
                entity.isChecked = !this.view.isChecked
                entity.onToggled.invoke(this.view.isChecked)
            }
            else -> {
                val entity = this.view
                entity.isChecked = !this.view.isChecked
                entity.onToggled.invoke(this.view.isChecked)
            }
        }
    }
}
