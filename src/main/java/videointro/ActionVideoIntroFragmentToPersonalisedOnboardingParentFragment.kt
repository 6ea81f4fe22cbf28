/*
 * Navigation action from the video intro screen to the parent introduction screen that carries the
 * ScreenParent to open first. actionId selects the route, and arguments packs the value into a
 * Bundle.
 */
package videointro

import android.os.Bundle
import android.os.Parcelable
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment.ScreenParent
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionVideoIntroFragmentToPersonalisedOnboardingParentFragment(
  val initialParentScreen: ScreenParent
) : NavDirections {
  public override val actionId: Int = R.id.action_videoIntroFragment_to_parent_introduction

  public override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      // A new Bundle is built on each read of arguments.
      val result = Bundle()
      // The check is on the declared type, so an enum ScreenParent always goes through
      // putSerializable.
      if (Parcelable::class.java.isAssignableFrom(ScreenParent::class.java)) {
        // Stored under "initial_parent_screen", which differs from the property name, so the
        // target must read that exact key.
        result.putParcelable("initial_parent_screen", this.initialParentScreen as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ScreenParent::class.java)) {
        result.putSerializable("initial_parent_screen", this.initialParentScreen as
            Serializable)
      } else {
        throw UnsupportedOperationException(ScreenParent::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
