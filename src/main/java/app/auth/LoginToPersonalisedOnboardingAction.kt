/*
 * Describes the navigation from login to the child personalised-onboarding screen, passing the
 * ChildIntroductionFragment.Screen it should open on. Each read of arguments builds a new Bundle
 * holding that value under initial_screen.
 */
package app.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import java.io.Serializable

data class LoginToPersonalisedOnboardingAction(val initialScreen: ChildIntroductionFragment.Screen) : NavDirections {

    override val actionId: Int
        get() = R.id.action_loginFragment_to_personalisedOnboardingFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                // Parcelable is tested before Serializable, so a type implementing both is stored
                // as a Parcelable; the test uses the declared class, so every instance takes the
                // same branch.
                Parcelable::class.java.isAssignableFrom(ChildIntroductionFragment.Screen::class.java) ->
                    putParcelable("initial_screen", initialScreen as Parcelable)
                Serializable::class.java.isAssignableFrom(ChildIntroductionFragment.Screen::class.java) ->
                    putSerializable("initial_screen", initialScreen)
                else -> throw UnsupportedOperationException("${ChildIntroductionFragment.Screen::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString() = "ActionLoginFragmentToPersonalisedOnboardingFragment(initialScreen=$initialScreen)"
}
