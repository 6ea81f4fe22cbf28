/*
 * Keeps three text values in saveable local state and reads only state.status from the incoming
 * state. A FetchSourceSuccess supplies the radio choices, and ShowNetworkDialogAction.INSTANCE
 * adds a dialog. Every user action leaves through processIntent as Signup, LogoutIntent or
 * ResetAction, and only Continue also calls onDone.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import app.onboarding.FetchSourceSuccess
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.LogoutIntent
import app.onboarding.ParentIntroductionState
import app.onboarding.ResetAction
import app.onboarding.ShowNetworkDialogAction
import app.onboarding.ParentOnboardingAction
import app.onboarding.Signup

/**
 * The parent's step of the personalised onboarding: first and last name and where they heard of
 * the app (one of the backend's sign-up sources). Continue sends Signup, then [onDone] moves the
 * flow to its completion screen. [modifier]
 * and the trailing optional arguments are unused here.
 */
@Composable
fun ParentScreenHelper(
    state: ParentIntroductionState,
    modifier: Modifier?,
    isPreview: Boolean,
    processIntent: (ParentOnboardingAction) -> Unit,
    onDone: () -> Unit,
    unused1: Any?,
    unused2: Any?,
) {
    // rememberSaveable keeps the inputs across configuration changes and activity recreation. All
    // three start empty, so Continue starts disabled.
    var firstName by rememberSaveable { mutableStateOf("") }
    var lastName by rememberSaveable { mutableStateOf("") }
    // Holds the chosen source string itself, not an index, so a choice stays selected only while
    // that same string is still in sources.
    var surveyResult by rememberSaveable { mutableStateOf("") }
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Tell us about you", style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(value = firstName, onValueChange = { firstName = it }, label = { Text("First name") }, singleLine = true)
        OutlinedTextField(value = lastName, onValueChange = { lastName = it }, label = { Text("Last name") }, singleLine = true)
        // The choices are the backend's sign-up sources (FetchSourceSuccess), kept once loaded.
        var sources by remember { mutableStateOf(emptyList<String>()) }
        val status = state.status
        // The list is copied only when it differs, so most recompositions write no state. Any
        // other status keeps the last loaded list. sources uses plain remember, so after
        // recreation it is empty again and refills on the next composition where status is
        // FetchSourceSuccess.
        if (status is FetchSourceSuccess && status.sourceList != sources) sources = status.sourceList
        Text("How did you hear about us?")
        sources.forEach { source ->
            Row(Modifier.selectable(selected = surveyResult == source, onClick = { surveyResult = source }), verticalAlignment = Alignment.CenterVertically) {
                // onClick is null, so the tap is handled by the Row's selectable modifier and the
                // radio button only shows the selection.
                RadioButton(selected = surveyResult == source, onClick = null)
                Text(source)
            }
        }
        // Enabled only when both names contain non-blank text and a source is chosen. Names are
        // trimmed when sent, and the source is sent exactly as listed. onDone runs right after
        // processIntent, without waiting for any result of Signup.
        Button(
            enabled = firstName.isNotBlank() && lastName.isNotBlank() && surveyResult.isNotBlank(),
            onClick = {
                processIntent(Signup(firstName.trim(), lastName.trim(), surveyResult))
                onDone()
            }
        ) { Text("Continue") }
        // Sends LogoutIntent whatever the fields contain, and it is never disabled.
        TextButton(onClick = { processIntent(LogoutIntent) }) { Text("Log out") }
    }
    // The dialog sits outside the Column, so it is neither scrolled nor padded with the form. Both
    // OK and dismissal send the same ResetAction.
    if (state.status == ShowNetworkDialogAction.INSTANCE) {
        AlertDialog(
            onDismissRequest = { processIntent(ResetAction) },
            confirmButton = { OutlinedButton(onClick = { processIntent(ResetAction) }) { Text("OK") } },
            title = { Text("No internet connection") }
        )
    }
}
