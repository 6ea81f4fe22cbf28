/*
 * Looks up one child view inside the second-layer footer by index when invoked, so each instance
 * serves as a lazy lookup for a single view.
 */
package app.ui.dialogs

import android.view.View
import android.widget.LinearLayout
import com.velnevo.readingeggs.android.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterViewLookup(val footer: UCSecondLayerFooter, val index: Int) : Function0<Any?> {

	override fun invoke(): Any? {
		// Any index other than 0 to 3, including a negative one, falls through to the link text
		// view.
		return when (index) {
			0 -> footer.findViewById<LinearLayout>(R.id.ucss_static_powered_by_wrapper)
			1 -> footer.findViewById<View>(R.id.ucss_static_powered_by_separator)
			2 -> footer.findViewById<UCToggle>(R.id.ucss_static_powered_by_logo)
			3 -> footer.findViewById<UCTextView>(R.id.ucss_static_powered_by_label)
			else -> footer.findViewById<UCTextView>(R.id.ucss_static_dpps_link)
		}
	}
}
