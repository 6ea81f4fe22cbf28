/*
 * Runs one of several click behaviours on a fragment, chosen by a fixed index, as a no-argument
 * function object. Indexes 0 and 4 confirm through the view model only when online and otherwise
 * show a connection dialog. Indexes 1, 2, 3 and 5 dismiss the dialog, and any other index returns
 * the fragment itself.
 */
package app.signup

import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment
import app.notify.NotificationScheduler.buildDialog as noConnectionDialog

class NonCommitmentFragmentAction(val fragment: NonCommitmentFragment, val caseIndex: Int) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                if (fragment.networkMonitoringUtil.isOnline) {
                    fragment.viewModel.confirmNonCommitment()
                } else {
                    noConnectionDialog(fragment.requireContext(), null).show()
                }
                Unit
            }
            // requireDialog throws when no dialog is attached, unlike the null-safe calls in cases
            // 2 and 3.
            1 -> fragment.requireDialog().dismiss()
            2 -> {
                fragment.dialog?.dismiss()
                Unit
            }
            3 -> {
                fragment.dialog?.dismiss()
                Unit
            }
            4 -> {
                if (fragment.networkMonitoringUtil.isOnline) {
                    fragment.viewModel.confirmNonCommitment()
                } else {
                    noConnectionDialog(fragment.requireContext(), null).show()
                }
                Unit
            }
            5 -> fragment.requireDialog().dismiss()
            else -> fragment
        }
    }
}
