package welcomeui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController
import app.login2.Active
import app.login2.ConsentManager as CheckSubscriptionsIntent
import app.login2.Inactive
import app.login2.Loading
import app.login2.Service as DismissIntent
import app.login2.TcfPurposeConsent as LoadingIntent
import app.login2.TcfSpecialFeatureConsent as WelcomeIntent
import app.login2.Unavailable
import app.login2.WelcomeSubscriptionState
import app.ui.components.SizeClass
import app.ui.components.WindowSize
import com.velnevo.readingeggs.android.R

/**
 * The welcome screen (ContentLambda's last kind). It is called the way compiled composables are,
 * with the Composer and the changed flags last.
 */
object WelcomeScreens {

    /**
     * Log in opens the login screen. Sign up first checks the Play subscriptions of the device
     * (Loading, then the check): without an active one the sign-up opens, with one the login
     * opens; either way the dismiss intent follows. [isMspEnabled], [deviceId] and the two
     * trailing arguments are not read here.
     */
    @JvmStatic
    fun WelcomeScreen(
        windowSize: WindowSize,
        isMspEnabled: Boolean,
        deviceId: String,
        state: WelcomeSubscriptionState,
        processIntent: Any,
        modifier: Modifier?,
        unused: Any?,
        composer: Composer,
        changed: Int
    ) {
        val content: @Composable () -> Unit = {
            @Suppress("UNCHECKED_CAST")
            val processIntent = processIntent as (WelcomeIntent) -> Any?
            val view = LocalView.current
            val horizontalPadding = if (windowSize.width == SizeClass.Compact) 24.dp else 160.dp
            LaunchedEffect(state) {
                if (state == Inactive || state == Unavailable) {
                    view.findNavController().navigate(R.id.action_welcomeScreenFragment_to_createAccountFragment)
                    processIntent(DismissIntent)
                } else if (state == Active) {
                    view.findNavController().navigate(R.id.action_welcomeScreenFragment_to_loginFragment)
                    processIntent(DismissIntent)
                }
            }
            Column(
                modifier = (modifier ?: Modifier).fillMaxSize().padding(horizontal = horizontalPadding, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Bottom),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (state == Loading) {
                    CircularProgressIndicator()
                }
                Button(
                    onClick = {
                        processIntent(LoadingIntent)
                        processIntent(CheckSubscriptionsIntent)
                    },
                    enabled = state != Loading,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.login_sign_up))
                }
                OutlinedButton(
                    onClick = { view.findNavController().navigate(R.id.action_welcomeScreenFragment_to_loginFragment) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(stringResource(R.string.login_button))
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
