/*
 * Navigation action from the video intro screen to the home screen that carries one
 * HomeWebviewDestination. The navigation library reads actionId to pick the route and arguments to
 * get the Bundle that the destination receives.
 */
package videointro

import android.os.Bundle
import android.os.Parcelable
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionVideoIntroFragmentToHomeFragment(
  val homeDestination: HomeWebviewDestination
) : NavDirections {
  public override val actionId: Int = R.id.action_videoIntroFragment_to_homeFragment

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      // A new Bundle is built on each read of arguments, so no two reads share one.
      val result = Bundle()
      // The check tests the declared class, not the runtime value, so one branch is fixed for
      // every call; an enum type takes the Serializable branch.
      if (Parcelable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
        result.putParcelable("homeDestination", homeDestination as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HomeWebviewDestination::class.java)) {
        result.putSerializable("homeDestination", homeDestination as Serializable)
      } else {
        // Throws on each read of arguments, not when the action is constructed.
        throw UnsupportedOperationException(HomeWebviewDestination::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
