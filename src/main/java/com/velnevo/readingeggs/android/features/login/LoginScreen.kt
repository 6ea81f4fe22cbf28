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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.auth.LoginIntent
import app.auth.LoginViewModel
import app.auth.Loading
import com.velnevo.readingeggs.android.R

/**
 * The login form: username and password send a LoginRequest; login is enabled at 3 or more
 * username characters and 4 or more password characters, and not while a login is running.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onForgotPassword: () -> Unit = {},
    onScanQr: () -> Unit = {},
) {
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    val state by viewModel.state.collectAsState()
    val isQrScanVisible by viewModel.isQrScanVisible.collectAsState()
    val canLogin = username.length > 2 && password.length > 3 && state != Loading

    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = stringResource(R.string.login_title))
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            label = { Text(stringResource(R.string.hint_username)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(stringResource(R.string.hint_password)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        Button(
            onClick = { viewModel.handleIntent(LoginIntent.LoginRequest(username, password)) },
            enabled = canLogin,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.login_button))
        }
        TextButton(onClick = onForgotPassword) {
            Text(stringResource(R.string.login_forgot_password))
        }
        if (isQrScanVisible) {
            TextButton(onClick = onScanQr) {
                Text(stringResource(R.string.login_scan_qr))
            }
        }
    }
}
