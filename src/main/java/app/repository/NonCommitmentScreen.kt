/*
 * Builds the trial offer as a composable lambda and runs it by hand with the Composer and changed
 * flags the caller passes in. The column holds a bullet text, a full-width confirm button and a
 * cancel text button. Both buttons call their callbacks directly.
 */
package app.repository

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.SizeClass
import app.ui.components.WindowSize
import com.velnevo.readingeggs.android.R

/**
 * The no-commitment trial offer of the sign-up: start the free trial ([onConfirm]) or leave
 * ([onDismiss]). On a tablet it stands alone with wide margins; on a phone it is the content of
 * the bottom sheet. It is called the way compiled composables are, with the Composer and the
 * changed flags last (UtilityBase.NonCommitmentTabletScreen, content.SheetContent).
 */
internal fun nonCommitmentScreen(
    onConfirm: () -> Any,
    onDismiss: () -> Any,
    isTablet: Boolean,
    windowSize: WindowSize,
    modifier: Modifier?,
    composer: Composer,
    changed: Int
) {
    // Padding is 96 dp only on a tablet whose window width is not Compact; a phone, or a tablet in
    // a compact window, gets 24 dp. A null modifier falls back to the plain Modifier.
    val content: @Composable () -> Unit = {
        val horizontalPadding = if (isTablet && windowSize.width != SizeClass.Compact) 96.dp else 24.dp
        Column(
            modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = horizontalPadding, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.non_commitment_bullet))
            // The callbacks' return values are dropped, since onClick only needs Unit.
            Button(onClick = { onConfirm() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.button_start_free_trial))
            }
            TextButton(onClick = { onDismiss() }) {
                Text(stringResource(R.string.button_cancel))
            }
        }
    }
    // The cast holds because at run time a composable lambda takes the Composer and the changed
    // flags. The caller's composer and flags go straight through, so the caller's group keys
    // decide how this content recomposes.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
