/*
 * Builds the reset-password screen's arguments from a navigation Bundle; fromBundle throws
 * IllegalArgumentException unless perishableToken is present and non-null.
 */
package app.auth

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the reset-password screen: the perishable token from the reset link.
 */
data class ResetPasswordFragmentArgs(
    val perishableToken: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("perishableToken")) {
                throw IllegalArgumentException("Required argument \"perishableToken\" is missing and does not have an android:defaultValue")
            }
            // getString also returns null when the key holds a value that is not a String, so that
            // case gets the null-value message too.
            val perishableToken = bundle.getString("perishableToken")
                ?: throw IllegalArgumentException("Argument \"perishableToken\" is marked as non-null but was passed a null value.")
            return ResetPasswordFragmentArgs(perishableToken)
        }
    }
}
