/*
 * Draws the parent's final onboarding step as a scrolling column holding the recommendation and
 * action buttons, plus a network-error dialog when the state asks for it. Taps become
 * ParentOnboardingAction values passed to the given processIntent function.
 */
package parentui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.onboarding.LogoutIntent
import app.onboarding.NavigateToDashBoardIntent
import app.onboarding.NavigateToStudentLandingPageIntent
import app.onboarding.ParentIntroductionState
import app.onboarding.ResetAction
import app.onboarding.ShowNetworkDialogAction
import app.onboarding.ParentOnboardingAction
import app.ui.components.SizeClass
import app.ui.components.WindowSize
import app.ui.dialogs.DeviceIdErrorDialog
import com.velnevo.readingeggs.android.R

/**
 * The last step of the parent's personalised onboarding (ContentLambda kind 9). It is called the
 * way compiled composables are, with the Composer and the changed flags last.
 */
object ParentIntroductionScreens {

    /**
     * Shows the child's recommendation. With a child's name the parent can start the child's
     * learning (NavigateToStudentLandingPageIntent); the dashboard (NavigateToDashBoardIntent) and
     * log out are always offered. A missing network shows a dialog with [deviceId] that sends
     * ResetAction. [modifier] may be null; the two unused arguments and [isPreview] are not read.
     */
    @JvmStatic
    fun ParentIntroductionScreen(
        windowSize: WindowSize,
        state: ParentIntroductionState,
        processIntent: Any,
        modifier: Modifier?,
        deviceId: String,
        hasProfileName: Boolean,
        unused1: Any?,
        unused2: Any?,
        isPreview: Boolean,
        composer: Composer,
        changed: Int
    ) {
        // The UI is built as a composable lambda and run below with the caller's Composer.
        // processIntent must be a one-argument function; the cast checks only that, not the action
        // type. A Compact width gets 24 dp side padding, anything wider 96 dp.
        val content: @Composable () -> Unit = {
            @Suppress("UNCHECKED_CAST")
            val processIntent = processIntent as (ParentOnboardingAction) -> Any?
            val recommendation = state.recommendation
            val horizontalPadding = if (windowSize.width == SizeClass.Compact) 24.dp else 96.dp
            Column(
                modifier = (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState())
                    .padding(horizontal = horizontalPadding, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Without a recommendation, the title and subtitle are left out, but the buttons
                // still show.
                if (recommendation != null) {
                    Text(recommendation.title, style = MaterialTheme.typography.titleLarge)
                    Text(recommendation.subtitle)
                }
                // The student button appears only when the caller says a profile name exists.
                if (hasProfileName) {
                    Button(onClick = { processIntent(NavigateToStudentLandingPageIntent) }, modifier = Modifier.fillMaxWidth()) {
                        // The button shows the student's name, or the continue label when the
                        // recommendation or its name is null.
                        Text(recommendation?.studentName ?: stringResource(R.string.button_continue))
                    }
                }
                // The dashboard button is always offered and uses the same continue label.
                OutlinedButton(onClick = { processIntent(NavigateToDashBoardIntent) }, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(R.string.button_continue))
                }
                TextButton(onClick = { processIntent(LogoutIntent) }) {
                    Text(stringResource(R.string.log_out))
                }
            }
            if (state.status == ShowNetworkDialogAction.INSTANCE) {
                // Shown only while the status is ShowNetworkDialogAction, alongside the column.
                DeviceIdErrorDialog(R.string.network_error_title, R.string.network_error_message, deviceId, R.string.button_ok, { processIntent(ResetAction) })
            }
        }
        // Runs the content lambda with the Composer and changed flags passed in, so it takes part
        // in the caller's composition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
