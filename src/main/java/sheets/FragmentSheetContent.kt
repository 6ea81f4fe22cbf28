/*
 * Composes one header row for a sheet owned by a NonCommitmentFragment. The fragment and the kind
 * number are both fixed in the constructor, so every call to invoke draws the same thing. invoke
 * carries the ExperimentalMaterial3Api opt-in for BottomSheetDefaults. The close button builds a
 * fresh NonCommitmentFragmentAction on each tap and invokes it at once, so no action object is
 * held between clicks.
 */
package sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.signup.NonCommitmentFragmentAction
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.register.NonCommitmentFragment

/**
 * The drag handle of the no-commitment bottom sheet (ContentLambda kind 7), the kind picks the
 * fragment. Kind 15: the handle with a close button that dismisses the sheet
 * (NonCommitmentFragmentAction 3).
 */
class FragmentSheetContent(private val fragment: NonCommitmentFragment, private val kind: Int) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Any kind other than 15 emits nothing at all, leaving the sheet without a handle row.
        when (kind) {
            15 -> Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BottomSheetDefaults.DragHandle()
                TextButton(onClick = { NonCommitmentFragmentAction(fragment, 3)() }) {
                    Text(stringResource(R.string.button_close))
                }
            }
        }
    }
}
