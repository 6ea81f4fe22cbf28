/*
 * Navigation action from the video intro screen to the child introduction screen that carries the
 * Screen to open first. The navigation library uses actionId as the route and arguments as the
 * payload for the target.
 */
package videointro

import android.os.Bundle
import android.os.Parcelable
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment.Screen
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionVideoIntroFragmentToPersonalisedOnboardingFragment(
  val initialScreen: Screen
) : NavDirections {
  public override val actionId: Int = R.id.action_videoIntroFragment_to_child_introduction

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Screen::class.java)) {
        // The key is "initial_screen", not the property name, so the receiving side must read it
        // under that exact string.
        result.putParcelable("initial_screen", initialScreen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Screen::class.java)) {
        result.putSerializable("initial_screen", initialScreen as Serializable)
      } else {
        // Reached only when Screen is neither Parcelable nor Serializable, and then on each read
        // of arguments.
        throw UnsupportedOperationException(Screen::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
