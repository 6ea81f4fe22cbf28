/*
 * Two signup forms keep what the user types in rememberSaveable state, so it survives rotation and
 * is never reset by the incoming state. Nothing reaches the view model until a button sends an
 * intent through processIntent. The state argument only chooses which error text, spinner or
 * source list appears. Each submit button is enabled only while its fields pass simple checks, and
 * names are trimmed when sent.
 */
package app.ui.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.signup.AccountCreationGenericFailure
import app.signup.AccountCreationStatus
import app.signup.AddChildIntent
import app.signup.CreateAccountIntent
import app.signup.CreateAccountInteractionEvent
import app.signup.DismissEvent
import app.signup.FetchSourceFailure
import app.signup.FetchSourceSuccess
import app.signup.PaywallEvent
import app.signup.ProfileSaveFailed
import app.signup.SavingProfile
import app.signup.Signup
import com.velnevo.readingeggs.android.R

/**
 * Add a child: first name and year of birth go to the view model as one AddChild intent; the log
 * out button sends Logout. A failed add ([AccountCreationGenericFailure]) shows the error text.
 * [deviceId] is not shown here.
 */
@Composable
fun AddChildScreen(
    state: AccountCreationStatus,
    deviceId: String,
    processIntent: (CreateAccountIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The year is kept as text, so partial input such as "19" can be shown; only the button checks
    // its length.
    var firstName by rememberSaveable { mutableStateOf("") }
    var yearOfBirth by rememberSaveable { mutableStateOf("") }

    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        OutlinedTextField(
            value = firstName,
            onValueChange = { firstName = it },
            label = { Text(stringResource(R.string.hint_child_first_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // Non-digits are dropped and the rest is cut to four characters. Pasting "19a8 7" yields
        // "1987", and typing a fifth digit after "2015" keeps "2015".
        OutlinedTextField(
            value = yearOfBirth,
            onValueChange = { value -> yearOfBirth = value.filter { it.isDigit() }.take(4) },
            label = { Text(stringResource(R.string.hint_child_year_of_birth)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.fillMaxWidth(),
        )
        // Compared with the singleton INSTANCE, so only that status shows the error; any other
        // status hides it.
        if (state == AccountCreationGenericFailure.INSTANCE) {
            Text(stringResource(R.string.body_non_commitment_persists_children_details_error))
        }
        // The view model turns the year into a number, so only a full four-digit year is sent.
        Button(
            onClick = { processIntent(AddChildIntent.AddChild(firstName.trim(), yearOfBirth)) },
            enabled = firstName.isNotBlank() && yearOfBirth.length == 4,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // isNotBlank rejects a name made only of spaces, so the trimmed name sent with
            // AddChild is never empty.
            Text(stringResource(R.string.button_add_child))
        }
        // Logout sends no form data and does not clear the fields.
        TextButton(onClick = { processIntent(AddChildIntent.Logout) }) {
            Text(stringResource(R.string.log_out))
        }
    }
}

/**
 * Complete the parent account: first and last name and where the parent heard of the app (one of
 * the sources in [FetchSourceSuccess]) go to the view model as one Signup intent. A failed source
 * load or save shows its error with [deviceId] and a retry; the close button sends DismissEvent.
 */
@Composable
fun CompleteParentAccountScreen(
    state: CreateAccountInteractionEvent,
    deviceId: String,
    processIntent: (CreateAccountIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    var firstName by rememberSaveable { mutableStateOf("") }
    var lastName by rememberSaveable { mutableStateOf("") }
    // An empty source means nothing is chosen yet, which keeps Continue disabled.
    var source by rememberSaveable { mutableStateOf("") }
    // The last loaded list stays shown while the profile is saved or after a failed save.
    var sources by rememberSaveable { mutableStateOf(listOf<String>()) }
    // Written during composition whenever the state carries a list. mutableStateOf compares
    // structurally by default, so an equal list does not trigger another recomposition and this
    // does not loop.
    if (state is FetchSourceSuccess) sources = state.dropDownMenu

    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        OutlinedTextField(
            value = firstName,
            onValueChange = { firstName = it },
            label = { Text(stringResource(R.string.hint_parent_first_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = lastName,
            onValueChange = { lastName = it },
            label = { Text(stringResource(R.string.hint_parent_last_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(stringResource(R.string.label_signup_source))
        // One radio row per name, in list order. Selection matches by text, so duplicate names
        // would highlight together.
        sources.forEach { name ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = source == name, onClick = { source = name })
                Text(name)
            }
        }
        when (state) {
            // The statuses are singleton objects, so when matches them by equality. A failed load
            // sends PaywallEvent to retry and puts deviceId into the message's format argument.
            FetchSourceFailure -> {
                Text(stringResource(R.string.error_signup_sources_message, deviceId))
                TextButton(onClick = { processIntent(PaywallEvent) }) { Text(stringResource(R.string.button_try_again)) }
            }
            // A failed save shows its message but leaves Continue in place, since only
            // SavingProfile hides it, so the user can submit again.
            ProfileSaveFailed -> Text(stringResource(R.string.error_save_profile_message, deviceId))
            else -> Unit
        }
        // While saving, the spinner replaces Continue, so a second Signup cannot be sent until the
        // state moves on.
        if (state == SavingProfile) {
            CircularProgressIndicator()
        } else {
            Button(
                onClick = { processIntent(Signup(firstName.trim(), lastName.trim(), source)) },
                enabled = firstName.isNotBlank() && lastName.isNotBlank() && source.isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.button_continue))
            }
        }
        // Close stays available in every state, including while saving.
        TextButton(onClick = { processIntent(DismissEvent) }) {
            Text(stringResource(R.string.button_close))
        }
    }
}
