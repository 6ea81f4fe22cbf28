/*
 * Handles a HomeFragment dialog button by dismissing the dialog, logging out through
 * userRepository and navigating from home to the select-user screen. Both type branches do this;
 * any type other than 0 passes explicit null navigation arguments.
 */
package app.purchase

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeFragment

class HomeDialogClickListener(private val homeFragment: HomeFragment, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (type == 0) {
            dialog.dismiss()
            homeFragment.userRepository.logout()
            homeFragment.findNavController().navigate(R.id.action_homeFragment_to_selectUserFragment)
        } else {
            dialog.dismiss()
            homeFragment.userRepository.logout()
            homeFragment.findNavController().navigate(R.id.action_homeFragment_to_selectUserFragment, null)
        }
    }
}
