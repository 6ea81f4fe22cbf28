/*
 * Builds the navigation action to the home screen, packing the chosen HomeWebviewDestination into
 * the argument bundle under the key homeDestination.
 */
package app.inject

import android.os.Bundle
import android.os.Parcelable
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import java.io.Serializable
import androidx.navigation.NavDirections

data class GoToHomeDirections(val homeDestination: HomeWebviewDestination) : NavDirections {
    override val actionId: Int get() = R.id.goToHome

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
        val result = Bundle()
        // This check runs each time arguments is read: Parcelable is tried first, Serializable
        // second, and a class that is neither makes reading arguments throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
            result.putParcelable("homeDestination", this.homeDestination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
            result.putSerializable("homeDestination", this.homeDestination as Serializable)
        } else {
            throw UnsupportedOperationException(HomeWebviewDestination::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String = "GlobalGoToHomeFragment(homeDestination=$homeDestination)"
}
