/*
 * Builds NavDirections for the three navigation actions that leave the video intro screen. Each
 * factory method wraps its single argument in the matching action class, which carries that
 * argument into the navigation call. The private constructor leaves the companion as the only way
 * to obtain these directions.
 */
package videointro

import androidx.navigation.NavDirections
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ParentIntroductionFragment

/**
 * The navigation actions of the video intro screen (videoIntroBaseScreenFragment in the nav graph).
 */
class VideoIntroFragmentDirections private constructor() {
    companion object {
        /**
         * Each call builds a new action object around homeDestination; nothing is cached between
         * calls.
         */
        fun actionVideoIntroFragmentToHomeFragment(homeDestination: HomeWebviewDestination): NavDirections =
            ActionVideoIntroFragmentToHomeFragment(homeDestination)

        /** To the child introduction of personalised onboarding, opening [initialScreen]. */
        fun actionVideoIntroFragmentToProgramIntroductionFragment(initialScreen: ChildIntroductionFragment.Screen): NavDirections =
            ActionVideoIntroFragmentToPersonalisedOnboardingFragment(initialScreen)

        /** To the parent introduction of personalised onboarding, opening [initialParentScreen]. */
        fun actionVideoIntroFragmentToAddParentMessageFragment(initialParentScreen: ParentIntroductionFragment.ScreenParent): NavDirections =
            ActionVideoIntroFragmentToPersonalisedOnboardingParentFragment(initialParentScreen)
    }
}
