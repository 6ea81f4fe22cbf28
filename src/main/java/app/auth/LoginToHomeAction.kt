/*
 * Describes the navigation from the login screen to the home screen, carrying one
 * HomeWebviewDestination argument. The navigation component reads actionId to find the graph
 * action and arguments for the Bundle, which is built anew on every read.
 */
package app.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import java.io.Serializable

data class LoginToHomeAction(val homeDestination: HomeWebviewDestination) : NavDirections {

    override val actionId: Int
        get() = R.id.action_loginFragment_to_homeFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // The branch is chosen from the declared class rather than the instance, so every
                // value takes the same path and is stored under the key homeDestination.
                Parcelable::class.java.isAssignableFrom(HomeWebviewDestination::class.java) ->
                    putParcelable("homeDestination", homeDestination as Parcelable)
                Serializable::class.java.isAssignableFrom(HomeWebviewDestination::class.java) -> putSerializable("homeDestination", homeDestination as Serializable)
                else -> throw UnsupportedOperationException("${HomeWebviewDestination::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString() = "ActionLoginFragmentToHomeFragment(homeDestination=$homeDestination)"
}
