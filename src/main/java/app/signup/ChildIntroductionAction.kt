/*
 * Navigation directions from the create-account screen to personalised onboarding, carrying the
 * screen to open first. The arguments getter builds a new Bundle on every read and stores
 * initialScreen under "initial_screen". Equality and hashing use only initialScreen, so two
 * actions for the same screen compare equal.
 */
package app.signup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment.Screen
import java.io.Serializable

public class ChildIntroductionAction(public val initialScreen: Screen) : NavDirections {
    public override val arguments: Bundle
        get() {
            val result = Bundle()
            val arg = this.initialScreen
            // The branch is chosen from the declared Screen class, not the runtime value. An enum
            // Screen takes the Serializable branch, because java.lang.Enum implements
            // Serializable. A type that is neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(Screen::class.java)) {
                result.putParcelable("initial_screen", arg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Screen::class.java)) {
                result.putSerializable("initial_screen", arg as Serializable)
            } else {
                throw UnsupportedOperationException("${Screen::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    public override val actionId: Int
        get() = R.id.action_createAccountFragment_to_personalisedOnboardingFragment

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ChildIntroductionAction) {
            return false
        } else {
            return this.initialScreen == other.initialScreen
        }
    }

    public override fun hashCode(): Int = this.initialScreen.hashCode()

    public override fun toString(): String = "ActionCreateAccountFragmentToPersonalisedOnboardingFragment(initialScreen=${this.initialScreen})"
}
