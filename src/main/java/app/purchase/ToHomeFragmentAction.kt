/*
 * Navigation directions to the home fragment that carry a HomeWebviewDestination. Each read of
 * arguments builds a new Bundle holding the destination under "homeDestination", or throws
 * UnsupportedOperationException if its class is neither Parcelable nor Serializable.
 */
package app.purchase

import android.os.Bundle
import android.os.Parcelable
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import java.io.Serializable
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R

data class ToHomeFragmentAction(val homeDestination: HomeWebviewDestination) : NavDirections {
            override val actionId: Int get() {
                return R.id.action_purchase_sub_to_home_fragment
            }

            override val arguments: Bundle get() {
                val bundle = Bundle()
                // Parcelable is checked first, so a class implementing both interfaces is stored
                // as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
                    bundle.putParcelable("homeDestination", homeDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
                    bundle.putSerializable("homeDestination", homeDestination as Serializable)
                } else {
                    throw java.lang.UnsupportedOperationException(HomeWebviewDestination::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }

            override fun toString(): String {
                return "ActionPurchaseSubToHomeFragment(homeDestination=$homeDestination)"
            }
}
