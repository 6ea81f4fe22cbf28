/*
 * Builds the navigation action to the reset-password screen, carrying the perishable token as its
 * only argument.
 */
package app.inject

import android.os.Bundle
import com.velnevo.readingeggs.android.R
import androidx.navigation.NavDirections

data class GoToResetPasswordDirections(val perishableToken: String) : NavDirections {
    override val actionId: Int get() = R.id.goToResetPassword

    override val arguments: Bundle get() {
        val result = Bundle()
        // The token is stored unchanged under the key perishableToken.
        result.putString("perishableToken", this.perishableToken)
        return result
    }

    override fun toString(): String = "GlobalGoToResetPasswordFragment(perishableToken=$perishableToken)"
}
