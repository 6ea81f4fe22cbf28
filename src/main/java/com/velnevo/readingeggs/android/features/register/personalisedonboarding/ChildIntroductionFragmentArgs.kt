/*
 * Turns the navigation Bundle into typed arguments for the child onboarding fragment, requiring a
 * non-null initial_screen value and throwing otherwise.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment.Screen
import java.io.Serializable

data class ChildIntroductionFragmentArgs(
    val initialScreen: Screen,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChildIntroductionFragmentArgs {
      // Sets the class loader so a Parcelable or Serializable value in the Bundle can be
      // unmarshalled into the Screen type.
      bundle.classLoader = ChildIntroductionFragmentArgs::class.java.classLoader
      val __initialScreen : Screen?
      if (bundle.containsKey("initial_screen")) {
        // Checks the Screen class itself, not the stored value; an enum is Serializable, so an
        // enum Screen passes.
        if (Parcelable::class.java.isAssignableFrom(Screen::class.java) ||
            Serializable::class.java.isAssignableFrom(Screen::class.java)) {
          // A stored value of another type makes this cast throw ClassCastException.
          __initialScreen = bundle.get("initial_screen") as Screen?
          if (__initialScreen == null) {
            throw IllegalArgumentException("Argument \"initial_screen\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Screen::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"initial_screen\" is missing and does not have an android:defaultValue")
      }
      return ChildIntroductionFragmentArgs(__initialScreen)
    }
  }
}
