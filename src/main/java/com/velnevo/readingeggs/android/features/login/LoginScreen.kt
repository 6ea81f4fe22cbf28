/*
 * Renders the login form from two flows of LoginViewModel, state and isQrScanVisible, plus its own
 * saveable fields, and reports every user action back through handleIntent or the navigation
 * callbacks. The form column and the more-options sheet share one Box, so the sheet is drawn over
 * the form. The error dialogs and the privacy dialog are emitted after that Box and are chosen
 * from the current state and from privacyUrl. The view model's state is read three ways: to show
 * the spinner and lock the form, to reveal more options once, and to pick an error dialog.
 * PrivacyPolicyDialog is reached only through privacyUrl, which both privacy entry points write
 * and the dialog clears.
 */
package com.velnevo.readingeggs.android.features.login

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import app.auth.Failure
import app.auth.IncorrectLogin
import app.auth.InvalidRole
import app.auth.LoginIntent
import app.auth.LoginViewModel
import app.auth.LoginViewState
import app.auth.Loading
import app.ui.dialogs.DeviceIdErrorDialog
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.PrivacyPolicyDetails

/**
 * The login form: username and password send a LoginRequest; login is enabled at 3 or more
 * username characters and 4 or more password characters, and not while a login is running. Back
 * (not while logging in) sends BackPressedEvent, the QR button PurchaseMode, and each dialog's
 * button LoginClickedEvent. More options appear once the school login is offered (PlanCardState)
 * and stay. The privacy link opens the current policy unless the config disables it there; the
 * notice of a future policy opens that one. [deviceId] is shown in the error dialogs.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    deviceId: String? = null,
    privacyPolicyDetails: PrivacyPolicyDetails? = null,
    onForgotPassword: () -> Unit = {},
    onSignUp: () -> Unit = {},
    onSchoolLogin: () -> Unit = {},
) {
    // Both fields live in the composable, saved across configuration changes by rememberSaveable,
    // and reach the view model only when the login button builds a LoginRequest from them.
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // Only ever set to true in this composable, by the effect below; saving it keeps the button
    // visible after a rotation.
    var moreOptions by rememberSaveable { mutableStateOf(false) }
    // True while the more-options sheet is open; the more-options button sets it and the sheet's
    // own two buttons clear it.
    var overlay by rememberSaveable { mutableStateOf(false) }
    // Non-null while the privacy dialog is open, holding the page it shows; both the notice row
    // and the privacy link write it, and dismissing the dialog sets it back to null.
    var privacyUrl by rememberSaveable { mutableStateOf<String?>(null) }
    val state by viewModel.state.collectAsState()
    val isQrScanVisible by viewModel.isQrScanVisible.collectAsState()
    // Only the Loading object counts, so every other state, including the error states, leaves the
    // form enabled.
    val isLoading = state == Loading
    // Lengths are of the raw text, so spaces count: a username of three spaces with the password
    // abcd gives 3 > 2 and 4 > 3 and enables the button, while ab with any password keeps it
    // disabled.
    val canLogin = username.length > 2 && password.length > 3 && !isLoading
    // Shared by the sign-up and privacy links.
    val link = SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)
    // Keyed on state, so it runs again for each new state; no branch ever sets moreOptions back to
    // false.
    LaunchedEffect(state) { if (state == LoginViewState.PlanCardState) moreOptions = true }

    Box(modifier = Modifier.fillMaxSize().testTag("LoginViewContainer")) {
        // The scroll keeps the lower controls reachable when the notice row or the keyboard pushes
        // them past the screen edge.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // While loading, the click does nothing, so no BackPressedEvent reaches the view model
            // during a login.
            IconButton(
                onClick = { if (!isLoading) viewModel.handleIntent(LoginIntent.BackPressedEvent) },
                modifier = Modifier.testTag("BackButton"),
            ) {
                Icon(painterResource(R.drawable.ic_back_button), contentDescription = "Back Button")
            }
            Text(text = stringResource(R.string.login_title), modifier = Modifier.testTag("LogTitle"))
            OutlinedTextField(
                value = username,
                onValueChange = { username = it },
                label = { Text(stringResource(R.string.label_username)) },
                placeholder = { Text(stringResource(R.string.hint_username)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("UsernameTextField"),
            )
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(stringResource(R.string.label_password)) },
                placeholder = { Text(stringResource(R.string.hint_password)) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier.fillMaxWidth().testTag("PasswordTextField"),
            )
            Text(
                text = stringResource(R.string.login_forgot_password),
                textDecoration = TextDecoration.Underline,
                modifier = Modifier.clickable(onClick = onForgotPassword).testTag("ForgotPasswordClickable"),
            )
            // The notice row exists only when the config supplies a future URL, and tapping
            // anywhere on the row opens that URL in the privacy dialog.
            val futurePrivacyUrl = privacyPolicyDetails?.futurePrivacyUrl
            if (futurePrivacyUrl != null) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .background(Color(0xFFFCFBFE), RoundedCornerShape(10.dp))
                        .clickable { privacyUrl = futurePrivacyUrl },
                ) {
                    Icon(
                        painterResource(R.drawable.ic_warning), contentDescription = "Warning Symbol",
                        modifier = Modifier.padding(start = 10.dp, top = 10.dp).size(20.dp),
                    )
                    Text(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("Notice: ") }
                            append("We have updated our ")
                            withStyle(SpanStyle(color = colorResource(R.color.text_button_content), textDecoration = TextDecoration.Underline)) {
                                append("Privacy Policy")
                            }
                            append(" effective ")
                            // privacyPolicyDetails is non-null inside this branch, because
                            // futurePrivacyUrl came from it; the date is inserted through a string
                            // template and followed by a full stop.
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("${privacyPolicyDetails?.date}.") }
                        },
                        modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    )
                }
            }
            // Sends the field texts exactly as typed, with no trimming.
            Button(
                onClick = { viewModel.handleIntent(LoginIntent.LoginRequest(username, password)) },
                enabled = canLogin,
                modifier = Modifier.fillMaxWidth().testTag("LoginButton"),
            ) {
                // While loading, the spinner replaces the label and canLogin is false, so the
                // button is both busy and disabled.
                if (isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp)) else Text(stringResource(R.string.login_title))
            }
            // Driven by its own flow, independent of the login state.
            if (isQrScanVisible) {
                OutlinedButton(
                    onClick = { viewModel.handleIntent(LoginIntent.PurchaseMode) },
                    modifier = Modifier.fillMaxWidth().testTag("QRButton"),
                ) {
                    Text(stringResource(R.string.login_scan_qr))
                }
            }
            // Opens the sheet in place instead of calling a callback, so the school option is
            // reached only through the sheet.
            if (moreOptions) {
                OutlinedButton(
                    onClick = { overlay = true },
                    modifier = Modifier.fillMaxWidth().testTag("MoreLoginOptionsButton"),
                ) {
                    Text(stringResource(R.string.login_more_options))
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(stringResource(R.string.login_no_account))
                Text(
                    text = buildAnnotatedString { withStyle(link) { append(stringResource(R.string.login_sign_up)) } },
                    modifier = Modifier.clickable(onClick = onSignUp).testTag("SignUpClickable"),
                )
            }
            // Comparing with true hides the link only when the flag is explicitly true; a null
            // details object or a null flag keeps the link. When currentPrivacyUrl is null, a tap
            // writes null and no dialog opens.
            if (privacyPolicyDetails?.disableCurrentUrlLogin != true) {
                Text(
                    text = buildAnnotatedString { withStyle(link) { append("Privacy Policy") } },
                    modifier = Modifier.clickable { privacyUrl = privacyPolicyDetails?.currentPrivacyUrl }
                        .testTag("PrivacyPolicyClickable"),
                )
            }
        }
        if (overlay) {
            // A 60% black scrim across the whole Box; it has no click handler, so tapping it does
            // not close the sheet.
            Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f))) {
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Only closes the sheet; no intent is sent.
                    IconButton(onClick = { overlay = false }, modifier = Modifier.testTag("OverlayDismissButton")) {
                        Icon(painterResource(R.drawable.ic_back_button), contentDescription = "Back Button")
                    }
                    Text(stringResource(R.string.login_more_options))
                    // Closes the sheet before handing off, because overlay is saveable and a true
                    // value would reopen the sheet when this screen is restored.
                    OutlinedButton(
                        onClick = {
                            overlay = false
                            onSchoolLogin()
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(stringResource(R.string.login_option_school))
                    }
                }
            }
        }
    }

    // One handler for every error dialog: whatever its label, each dialog's button sends
    // LoginClickedEvent.
    val dismiss = { viewModel.handleIntent(LoginIntent.LoginClickedEvent) }
    // Emitted after the Box, so a dialog window sits above both the form and the sheet. Loading,
    // PlanCardState and any other state fall to else and show no dialog; InvalidRole differs from
    // the others only in its try-again label.
    when (state) {
        LoginViewState.ParcelableIntArrayState ->
            DeviceIdErrorDialog(R.string.network_error_title, R.string.network_error_message, deviceId, R.string.button_dismiss, dismiss)
        Failure -> DeviceIdErrorDialog(R.string.error_generic_title, R.string.error_login_failed_message, deviceId, R.string.button_dismiss, dismiss)
        IncorrectLogin ->
            DeviceIdErrorDialog(R.string.error_invalid_credentials_title, R.string.error_invalid_credentials_message, deviceId, R.string.button_dismiss, dismiss)
        InvalidRole ->
            DeviceIdErrorDialog(R.string.error_account_locked_title, R.string.error_account_locked_message, deviceId, R.string.button_try_again, dismiss)
        else -> {}
    }
    // The dialog exists only while privacyUrl is set; clearing it on dismiss removes both the
    // dialog and its web view.
    privacyUrl?.let { url -> PrivacyPolicyDialog(url) { privacyUrl = null } }
}

/** The privacy policy at [url] in a web view, until the dialog is dismissed. */
@Composable
private fun PrivacyPolicyDialog(url: String, onClose: () -> Unit) {
    // Pressing back or tapping outside the dialog calls onClose.
    Dialog(onDismissRequest = onClose) {
        // loadUrl runs only in the factory, once when the WebView is created; there is no update
        // block, so recomposing with another url would not reload the page.
        AndroidView(factory = { WebView(it).apply { loadUrl(url) } }, modifier = Modifier.fillMaxSize())
    }
}
