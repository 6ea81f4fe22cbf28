/*
 * Builds the parent onboarding fragment's typed arguments from a navigation Bundle;
 * initial_parent_screen must be present and non-null, or fromBundle throws.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment.ScreenParent
import java.io.Serializable

data class ParentIntroductionFragmentArgs(
    val initialParentScreen: ScreenParent,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ParentIntroductionFragmentArgs {
      // Uses this class's loader so the stored ScreenParent value can be unmarshalled.
      bundle.classLoader = ParentIntroductionFragmentArgs::class.java.classLoader
      val __initialParentScreen : ScreenParent?
      if (bundle.containsKey("initial_parent_screen")) {
        // Tests the ScreenParent type rather than the stored value; enums are Serializable, so an
        // enum type always takes this branch.
        if (Parcelable::class.java.isAssignableFrom(ScreenParent::class.java) ||
            Serializable::class.java.isAssignableFrom(ScreenParent::class.java)) {
          __initialParentScreen = bundle.get("initial_parent_screen") as ScreenParent?
          if (__initialParentScreen == null) {
            throw IllegalArgumentException("Argument \"initial_parent_screen\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ScreenParent::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key throws here, since there is no default to fall back to.
        throw IllegalArgumentException("Required argument \"initial_parent_screen\" is missing and does not have an android:defaultValue")
      }
      return ParentIntroductionFragmentArgs(__initialParentScreen)
    }
  }
}
