/*
 * Resolves a resource or child view of a TcfPurposeConsent by kind. Kind 0 reads a dimension as
 * whole pixels, kind 1 loads the chevron drawable, and kinds 2 to 12 and any other value each call
 * findViewById for one consent-purpose view. Results are typed Any?, so callers must cast them.
 * findViewById returns null when the id is missing from the inflated layout.
 */
package ui.expandable

import android.view.View
import android.view.ViewGroup
import app.ui.screens.getDrawableCompat
import com.velnevo.readingeggs.android.R
import com.usercentrics.sdk.ui.components.UCButton
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle

class ExpandableViewLookup(private val view: TcfPurposeConsent, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // getDimension returns pixels as a Float, and toInt truncates, so 412.8 becomes 412.
            0 -> view.context.resources.getDimension(R.dimen.reading_eggs_300).toInt()
            1 -> view.context.getDrawableCompat(R.drawable.ic_violet_arrow_chevron)
            2 -> view.findViewById<View>(R.id.uc_tcf_view_layout_consent_purpose_view)
            3 -> view.findViewById<UCTextView>(R.id.uc_tcf_view_tv_consent_purpose_title)
            4 -> view.findViewById<View>(R.id.uc_tcf_view_sl_consent_purpose)
            5 -> view.findViewById<UCTextView>(R.id.uc_tcf_view_tv_consent_purpose_description)
            6 -> view.findViewById<ViewGroup>(R.id.uc_tcf_view_ll_consent_purpose_legal)
            7 -> view.findViewById<View>(R.id.uc_tcf_view_layout_consent_purpose_vendor_expandable_view)
            8 -> view.findViewById<UCButton>(R.id.uc_tcf_view_btn_consent_purpose_vendor_expandable)
            9 -> view.findViewById<UCTextView>(R.id.uc_tcf_view_tv_consent_purpose_legal_basis_title)
            10 -> view.findViewById<UCToggle>(R.id.uc_tcf_view_consent_purpose_toggle)
            11 -> view.findViewById<ViewGroup>(R.id.uc_tcf_view_ll_consent_purpose_legal_basis_wrapper)
            // Any kind above 12, or a negative kind, falls through to the legal-basis description
            // text view.
            12 -> view.findViewById<View>(R.id.uc_tcf_view_layout_consent_purpose_legal_basis_view)
            else -> view.findViewById<UCTextView>(R.id.uc_tcf_view_tv_consent_purpose_legal_basis_description)
        }
    }
}
