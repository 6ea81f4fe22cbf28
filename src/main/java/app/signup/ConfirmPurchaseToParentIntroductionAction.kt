/*
 * Describes the navigation from the purchase confirmation screen to the parent introduction
 * screen, putting the chosen initial parent screen into the argument bundle that the navigation
 * library passes on.
 */
package app.signup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment

data class ConfirmPurchaseToParentIntroductionAction(
    val initialParentScreen: ParentIntroductionFragment.ScreenParent
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_confirmPurchaseFragment_to_personalisedOnboardingParentFragment

    override val arguments: Bundle
        get() {
            val bundle = android.os.Bundle()
            // The declared type alone decides whether the value is stored as Parcelable or as
            // Serializable; a type that implements neither makes every read of arguments throw,
            // and the receiving screen must read the key "initial_parent_screen".
            if (android.os.Parcelable::class.java.isAssignableFrom(ParentIntroductionFragment.ScreenParent::class.java)) {
                bundle.putParcelable("initial_parent_screen", this.initialParentScreen as android.os.Parcelable)
            } else if (java.io.Serializable::class.java.isAssignableFrom(ParentIntroductionFragment.ScreenParent::class.java)) {
                bundle.putSerializable("initial_parent_screen", this.initialParentScreen as java.io.Serializable)
            } else {
                throw java.lang.UnsupportedOperationException(ParentIntroductionFragment.ScreenParent::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

    override fun toString(): String =
        "ActionConfirmPurchaseFragmentToPersonalisedOnboardingParentFragment(initialParentScreen=$initialParentScreen)"
}
