package app.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.velnevo.readingeggs.android.R

/**
 * The create-account form of the sign-up (ContentLambda kind 6), called the way compiled
 * composables are, with the Composer and the changed flags last. The first commit's own
 * composable (src/pending/java/app/signup/CreateAccountScreens.kt) speaks another intent and
 * status set and needs a UI layer that is not in the build.
 */
object CreateAccountScreens {

    /**
     * Email, password and, when [showMarketingCheckbox], the marketing opt-in; Create account
     * sends SubmitCredentials once [validateEmail] and [validatePassword] accept the input. Back
     * sends NavBackIntent; the privacy policy opens [privacyUrl]. Without [hideHeader] the trial
     * of [uiState] is shown on top. A taken email offers the login (GoToLoginIntent); every
     * dialog is closed with IdleIntent and shows [deviceId]. [modifier] may be null;
     * [dimensions] and [colors] are not read.
     */
    @JvmStatic
    fun CreateAccountScreen(
        showMarketingCheckbox: Boolean,
        deviceId: String?,
        privacyUrl: String,
        uiState: CreateAccountUiState,
        processIntent: Any,
        validateEmail: Any,
        validatePassword: Any,
        modifier: Modifier?,
        hideHeader: Boolean,
        dimensions: Any?,
        colors: Any?,
        composer: Composer,
        changed: Int
    ) {
        val content: @Composable () -> Unit = {
            @Suppress("UNCHECKED_CAST")
            val processIntent = processIntent as (AuthIntent) -> Any?
            @Suppress("UNCHECKED_CAST")
            val isEmailValid = validateEmail as (String) -> Any?
            @Suppress("UNCHECKED_CAST")
            val isPasswordValid = validatePassword as (String) -> Any?
            var email by rememberSaveable { mutableStateOf("") }
            var password by rememberSaveable { mutableStateOf("") }
            var marketingChecked by rememberSaveable { mutableStateOf(false) }
            val uriHandler = LocalUriHandler.current
            val isLoading = uiState.status == LoadingAccount.INSTANCE
            Column(
                modifier = (modifier ?: Modifier).fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextButton(onClick = { processIntent(NavBackIntent) }, modifier = Modifier.align(Alignment.Start)) {
                    Text(stringResource(R.string.button_cancel))
                }
                if (!hideHeader) {
                    Text(stringResource(R.string.login_sign_up), style = MaterialTheme.typography.titleLarge)
                    uiState.trialDuration?.let { Text(it) }
                    uiState.subPrice?.let { Text(it) }
                    Text(stringResource(R.string.create_account_bullet))
                }
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it.trim() },
                    label = { Text(stringResource(R.string.hint_username)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    modifier = Modifier.fillMaxWidth()
                )
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = { Text(stringResource(R.string.label_password)) },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    modifier = Modifier.fillMaxWidth()
                )
                if (showMarketingCheckbox) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = marketingChecked, onCheckedChange = { marketingChecked = it })
                        Text("Email me news and offers")
                    }
                }
                TextButton(onClick = { uriHandler.openUri(privacyUrl) }) {
                    Text(stringResource(R.string.account_agreement_text))
                }
                if (isLoading) {
                    CircularProgressIndicator()
                }
                Button(
                    onClick = { processIntent(SubmitCredentials(email, password, marketingChecked)) },
                    enabled = !isLoading && isEmailValid(email) == true && isPasswordValid(password) == true,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.login_sign_up))
                }
            }
            val status = uiState.status
            if (status == EmailTakenError.INSTANCE || status == NetworkOutage.INSTANCE ||
                status == AccountCreationGenericFailure.INSTANCE
            ) {
                AlertDialog(
                    onDismissRequest = { processIntent(IdleIntent) },
                    confirmButton = {
                        if (status == EmailTakenError.INSTANCE) {
                            TextButton(onClick = { processIntent(GoToLoginIntent) }) { Text(stringResource(R.string.login_button)) }
                        } else {
                            TextButton(onClick = { processIntent(IdleIntent) }) { Text(stringResource(R.string.button_ok)) }
                        }
                    },
                    dismissButton = if (status == EmailTakenError.INSTANCE) {
                        { TextButton(onClick = { processIntent(IdleIntent) }) { Text(stringResource(R.string.button_cancel)) } }
                    } else null,
                    title = {
                        Text(stringResource(if (status == NetworkOutage.INSTANCE) R.string.network_error_title else R.string.error_generic_title))
                    },
                    text = {
                        Column {
                            Text(stringResource(if (status == NetworkOutage.INSTANCE) R.string.network_error_message else R.string.error_server_message))
                            if (!deviceId.isNullOrEmpty()) Text(deviceId)
                        }
                    }
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
