/*
 * Turns login outcomes into NavDirections: home with a web destination, or one of the two
 * personalised onboarding flows at a starting screen.
 */
package com.velnevo.readingeggs.android.features.login

import androidx.navigation.NavDirections
import app.auth.LoginToHomeAction
import app.auth.LoginToPersonalisedOnboardingAction
import app.auth.LoginToPersonalisedOnboardingParentAction
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment

/**
 * The login screen's navigation actions (nav graph: loginFragment).
 */
class LoginFragmentDirections private constructor() {
    companion object {
        /**
         * Each factory only wraps its argument in the matching action class; ids and argument
         * bundles come from those classes.
         */
        fun actionLoginToHome(homeDestination: HomeWebviewDestination): NavDirections =
            LoginToHomeAction(homeDestination)

        /**
         * The screen value is passed through unchanged; the parent variant below works the same
         * way.
         */
        fun actionLoginToPersonalisedOnboarding(initialScreen: ChildIntroductionFragment.Screen): NavDirections =
            LoginToPersonalisedOnboardingAction(initialScreen)

        fun actionLoginToPersonalisedOnboardingParent(initialParentScreen: ParentIntroductionFragment.ScreenParent): NavDirections =
            LoginToPersonalisedOnboardingParentAction(initialParentScreen)
    }
}
