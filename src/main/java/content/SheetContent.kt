/*
 * Draws a sheet body chosen by kind: kind 1 calls nonCommitmentScreen with the two fragment
 * actions and the window size, and any other kind draws nothing.
 */
package content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.repository.nonCommitmentScreen
import app.signup.NonCommitmentFragmentAction
import app.ui.components.WindowSize
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment

/**
 * Content of a bottom sheet (ContentLambda kind 7); the kind picks it. Kind 1: the phone layout
 * of the no-commitment offer, whose buttons confirm (NonCommitmentFragmentAction 4) or dismiss
 * (5).
 */
class SheetContent(private val kind: Int, private val windowSize: WindowSize, private val fragment: NonCommitmentFragment) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            // The current composer and a changed-flags value of 0 are passed explicitly.
            1 -> nonCommitmentScreen(
                NonCommitmentFragmentAction(fragment, 4),
                NonCommitmentFragmentAction(fragment, 5),
                false,
                windowSize,
                null,
                currentComposer,
                0
            )
        }
    }
}
