/*
 * Describes the navigation from the add-child screen to the home screen: the navigation library
 * reads the action id and gets the arguments bundle, which carries the single home destination
 * value.
 */
package app.signup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination

data class AddChildToHomeAction(
    val homeDestination: HomeWebviewDestination
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_addChildFragment_to_homeFragment

    override val arguments: Bundle
        get() {
            val bundle = android.os.Bundle()
            // The branch depends on the declared type, not on the instance, so every call takes
            // the same one; Parcelable is checked first when both interfaces apply, and the
            // receiving screen must read the "homeDestination" key the same way.
            if (android.os.Parcelable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
                bundle.putParcelable("homeDestination", this.homeDestination as android.os.Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
                bundle.putSerializable("homeDestination", this.homeDestination as java.io.Serializable)
            } else {
                throw java.lang.UnsupportedOperationException(HomeWebviewDestination::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

    override fun toString(): String = "ActionAddChildFragmentToHomeFragment(homeDestination=$homeDestination)"
}
