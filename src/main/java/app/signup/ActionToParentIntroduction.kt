/*
 * Builds a navigation action that carries one start-screen value to the parent introduction
 * destination. The action id is fixed, and the arguments Bundle is rebuilt on each read under the
 * key initial_parent_screen.
 */
package app.signup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment
import java.io.Serializable

data class ActionToParentIntroduction(val initialParentScreen: ParentIntroductionFragment.ScreenParent) : NavDirections {
    override val actionId: Int
        get() = R.id.action_to_parent_introduction

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The check is on the declared class, so every call takes the same branch; a type
            // implementing both interfaces is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(ParentIntroductionFragment.ScreenParent::class.java)) {
                bundle.putParcelable("initial_parent_screen", initialParentScreen as Parcelable)
            } else {
                // If the type implements neither interface, reading arguments throws instead of
                // storing the value.
                if (!Serializable::class.java.isAssignableFrom(ParentIntroductionFragment.ScreenParent::class.java)) {
                    throw UnsupportedOperationException(
                        ParentIntroductionFragment.ScreenParent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("initial_parent_screen", initialParentScreen as Serializable)
            }
            return bundle
        }

    override fun toString(): String =
        "ActionNonCommitmentFragmentToPersonalisedOnboardingParentFragment(initialParentScreen=$initialParentScreen)"
}
