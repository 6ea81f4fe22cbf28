/*
 * Navigation direction that takes a HomeWebviewDestination to the home screen. The action id names
 * the navigation edge. Each read of arguments builds a new Bundle that stores the destination
 * under "homeDestination", as Parcelable or as Serializable, depending on which one the class
 * implements.
 */
package app.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import java.io.Serializable

data class ActionPersonalisedOnboardingParentFragmentToHomeFragment(

        val homeDestination: HomeWebviewDestination
    ) : NavDirections {

        override val actionId: Int get() = R.id.action_personalisedOnboardingParentFragment_to_homeFragment

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // Parcelable is checked first, so a type that implements both is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
                @Suppress("UNCHECKED_CAST")
                bundle.putParcelable("homeDestination", homeDestination as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
                @Suppress("UNCHECKED_CAST")
                bundle.putSerializable("homeDestination", homeDestination as Serializable)
            } else {
                // Thrown when arguments is read, not when the direction is built, if the type
                // implements neither interface.
                throw UnsupportedOperationException(HomeWebviewDestination::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }
    }
