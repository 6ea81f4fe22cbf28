package app.onboarding

import app.ui.state.StateCollector
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment

/**
 * Collects the onboarding view model's state into the child introduction fragment.
 */
class ChildIntroductionCollector(private val fragment: ChildIntroductionFragment) {
    /**
     * Suspends while collecting.
     */
    suspend fun collectState() {
        fragment.viewModel.state.collect(
            StateCollector(
                fragment,
                11
            )
        )
    }
}
