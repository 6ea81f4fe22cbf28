/*
 * Four password-recovery screens built on two view models. ForgotPasswordScreen and
 * ForgotPasswordResultScreen share ParentViewModel: the first writes every keystroke into
 * emailState and submits SubmitEmailEvent, and the second reads uiState and emailState to show
 * which address was used. ResetPasswordScreenContent feeds SetPasswordViewModel through
 * handleIntent and reads readOnlyState for its error line. Both result screens move on through the
 * NavController found from the hosting view, so they must run inside a view tree that has one.
 */
package com.velnevo.readingeggs.android.features.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import app.auth.CancelIntent
import app.auth.EmailSuccessState
import app.auth.ErrorState
import app.auth.ParentIntent
import app.auth.ParentViewModel
import app.auth.PasswordResetFailure
import app.auth.PasswordResetLoading
import app.auth.SetPasswordViewModel
import app.auth.SubmitNewPassword
import com.velnevo.readingeggs.android.R

/**
 * Forgot password: the entered email is kept in the view model's emailState and sent with
 * SubmitEmailEvent.
 */
@Composable
fun ForgotPasswordScreen(viewModel: ParentViewModel) {
    // Saved locally to hold the field's own value; emailState is the copy that other screens read.
    var email by rememberSaveable { mutableStateOf("") }
    val state by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = stringResource(R.string.login_forgot_password))
        // Each change writes both the local text and emailState, so emailState holds the latest
        // input even if the email is never submitted.
        OutlinedTextField(
            value = email,
            onValueChange = {
                email = it
                viewModel.emailState.value = it
            },
            label = { Text(stringResource(R.string.hint_username)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth(),
        )
        // Only PasswordResetFailure shows the error line; every other state shows none.
        if (state == PasswordResetFailure) {
            Text(text = stringResource(R.string.error_generic_title))
        }
        // isNotBlank keeps the button off for empty or whitespace-only input such as three spaces.
        // The button also stays off while a request is loading, so a second SubmitEmailEvent
        // cannot be sent during a request.
        Button(
            onClick = { viewModel.handleIntent(ParentIntent.SubmitEmailEvent(email)) },
            enabled = email.isNotBlank() && state != PasswordResetLoading,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.button_send_reset_link))
        }
    }
}

/**
 * After the reset link was sent: send it again to the same email, or go back to log in.
 */
@Composable
fun ForgotPasswordResultScreen(viewModel: ParentViewModel) {
    val state by viewModel.uiState.collectAsState()
    val email by viewModel.emailState.collectAsState()
    // findNavController on this view walks up the view hierarchy to find the NavController, and it
    // throws if none is attached.
    val view = LocalView.current

    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Prefers the email carried by EmailSuccessState, otherwise falls back to the text of
        // emailState; a null there shows an empty line.
        Text(text = (state as? EmailSuccessState)?.email ?: email?.toString().orEmpty())
        if (state == PasswordResetFailure) {
            Text(text = stringResource(R.string.error_generic_title))
        }
        // Disabled only while loading.
        Button(
            onClick = { viewModel.handleIntent(ParentIntent.SubmitEmailEvent("")) },
            enabled = state != PasswordResetLoading,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.button_send_reset_link))
        }
        // Navigates with the graph's action that leads from the result destination to login.
        TextButton(onClick = { view.findNavController().navigate(R.id.action_forgotPasswordResultFragment_to_loginFragment) }) {
            Text(stringResource(R.string.login_button))
        }
    }
}

/**
 * Reset password: the new password and its confirmation go to the view model in one
 * SubmitNewPassword; cancelling sends CancelIntent and then [onNavigation].
 */
@Composable
fun ResetPasswordScreenContent(
    viewModel: SetPasswordViewModel,
    onNavigation: (Any) -> Unit,
) {
    // Both entries are saved across configuration changes and sent together; nothing here compares
    // them.
    var password by rememberSaveable { mutableStateOf("") }
    var confirmation by rememberSaveable { mutableStateOf("") }
    val state by viewModel.readOnlyState.collectAsState()

    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(stringResource(R.string.label_password)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = confirmation,
            onValueChange = { confirmation = it },
            label = { Text(stringResource(R.string.hint_password)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        // The error message appears only for ErrorState.
        if (state == ErrorState) {
            Text(text = stringResource(R.string.error_reset_password_message))
        }
        // Enabled once each field has at least one character.
        Button(
            onClick = { viewModel.handleIntent(SubmitNewPassword(password, confirmation)) },
            enabled = password.isNotEmpty() && confirmation.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.button_save))
        }
        // The view model receives CancelIntent first, and then the caller is given the same object
        // to decide where to go.
        TextButton(onClick = {
            viewModel.handleIntent(CancelIntent)
            onNavigation(CancelIntent)
        }) {
            Text(stringResource(R.string.button_cancel))
        }
    }
}

/**
 * The password was reset: go on to log in.
 */
@Composable
fun SetPasswordResultScreenContent() {
    val view = LocalView.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Navigates to the login destination directly by its id, not through an action.
        Button(
            onClick = { view.findNavController().navigate(R.id.loginFragment) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.login_button))
        }
    }
}
