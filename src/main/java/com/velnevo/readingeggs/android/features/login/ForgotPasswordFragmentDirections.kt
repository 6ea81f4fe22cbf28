/*
 * Builds the navigation action from forgot-password to its result screen.
 */
package com.velnevo.readingeggs.android.features.login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.R

/**
 * The forgot-password screen's navigation: on to the result screen with the email the link was
 * sent to (argument "username").
 */
class ForgotPasswordFragmentDirections private constructor() {
    /**
     * A data class, so two actions with the same username are equal.
     */
    data class ActionForgotPasswordToResult(val username: String) : NavDirections {
        /**
         * The action id is the destination id, so navigating goes straight to
         * forgotPasswordResultFragment.
         */
        override val actionId: Int
            get() = R.id.forgotPasswordResultFragment

        /**
         * A new Bundle is built on each read.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("username", username) }
    }

    companion object {
        fun actionForgotPasswordToResult(username: String): NavDirections = ActionForgotPasswordToResult(username)
    }
}
