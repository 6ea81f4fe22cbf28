/*
 * Reads the forgot-password result screen's single argument out of a navigation Bundle and rejects
 * a missing or null value with IllegalArgumentException.
 */
package app.auth

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the forgot-password result screen: the email the reset link was sent to.
 */
data class ForgotPasswordResultFragmentArgs(
    val username: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForgotPasswordResultFragmentArgs {
            // The class loader is set before any read, so bundle values unparcel with the app's
            // classes.
            bundle.classLoader = ForgotPasswordResultFragmentArgs::class.java.classLoader
            // A key that is present but holds null passes this check; the null test below catches
            // it with a different message.
            if (!bundle.containsKey("username")) {
                throw IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue")
            }
            val username = bundle.getString("username")
                ?: throw IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.")
            return ForgotPasswordResultFragmentArgs(username)
        }
    }
}
