/*
 * For kind 0, TcfPurposeConsent.refreshLayout is called on the view. Any other kind passes the
 * view's on-screen top y (location[1] from getLocationOnScreen) and its height to
 * onExpandedListener.
 */
package ui.expandable

class ExpandableRunnable(private val view: TcfPurposeConsent, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> TcfPurposeConsent.refreshLayout(view)
            else -> {
                val location = intArrayOf(0, 0)
                view.getLocationOnScreen(location)
                view.onExpandedListener.invoke(location[1], view.height)
            }
        }
    }
}
