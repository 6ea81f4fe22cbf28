/*
 * Describes the navigation from login to the parent personalised-onboarding screen, passing the
 * ParentIntroductionFragment.ScreenParent to open on. The navigation component reads actionId for
 * the graph action and arguments for the Bundle, which is rebuilt on every access.
 */
package app.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import java.io.Serializable

data class LoginToPersonalisedOnboardingParentAction(val initialParentScreen: ParentIntroductionFragment.ScreenParent) :
    NavDirections {

    override val actionId: Int
        get() = R.id.action_loginFragment_to_personalisedOnboardingFragmentParent

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // Only the declared type is checked, so the branch is fixed for all values; a type
                // that was neither Parcelable nor Serializable would make every read of arguments
                // throw UnsupportedOperationException.
                Parcelable::class.java.isAssignableFrom(ParentIntroductionFragment.ScreenParent::class.java) -> putParcelable(
                    "initial_parent_screen",
                    initialParentScreen as Parcelable
                )
                Serializable::class.java.isAssignableFrom(ParentIntroductionFragment.ScreenParent::class.java) -> putSerializable(
                    "initial_parent_screen",
                    initialParentScreen
                )
                else -> throw UnsupportedOperationException("${ParentIntroductionFragment.ScreenParent::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString() =
        "ActionLoginFragmentToPersonalisedOnboardingParentFragment(initialParentScreen=$initialParentScreen)"
}
