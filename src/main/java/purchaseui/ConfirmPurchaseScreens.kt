package purchaseui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.signup.ConfirmPurchaseIntent
import app.signup.ConfirmPurchaseState
import app.signup.DismissIntent
import app.signup.SubmitTimeScale
import app.signup.LoadingSubscription
import app.signup.GoogleAccountMissing
import app.signup.NoInternetConnection
import app.signup.PriceFetchError
import app.signup.PurchaseFailure
import app.ui.components.SizeClass
import app.ui.components.WindowSize
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpScreen
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale

/**
 * The confirm-purchase screen of the sign-up (ContentLambda kind 5). It is called the way compiled
 * composables are, with the Composer and the changed flags last.
 */
object ConfirmPurchaseScreens {

    /**
     * The plans of [state] as buttons: a tap sends SubmitTimeScale for that plan with the current
     * activity, which starts the Play purchase. A failed status shows a dialog with [deviceId]
     * that sends DismissIntent; [onBack] leaves the screen.
     */
    @JvmStatic
    fun ConfirmPurchaseScreen(
        windowSize: WindowSize,
        screen: SignUpScreen,
        deviceId: String,
        state: ConfirmPurchaseState,
        processIntent: Any,
        onBack: () -> Any?,
        composer: Composer,
        changed: Int
    ) {
        val content: @Composable () -> Unit = {
            @Suppress("UNCHECKED_CAST")
            val processIntent = processIntent as (ConfirmPurchaseIntent) -> Any?
            val activity = LocalContext.current.findActivity()
            val horizontalPadding = if (windowSize.width == SizeClass.Compact) 24.dp else 96.dp
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                    .padding(horizontal = horizontalPadding, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextButton(onClick = { onBack() }, modifier = Modifier.align(Alignment.Start)) {
                    Text(stringResource(R.string.button_close))
                }
                Text(screen.title, style = MaterialTheme.typography.titleLarge)
                Text(screen.header)
                if (state.status == LoadingSubscription.INSTANCE) {
                    CircularProgressIndicator()
                } else {
                    state.yearlyPricingData?.let { yearly ->
                        Button(
                            onClick = { processIntent(SubmitTimeScale(TimeScale.YEAR, activity)) },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                if (yearly.ribbonText.isNotEmpty()) Text(yearly.ribbonText)
                                Text(yearly.offerPrice.ifEmpty { yearly.subPrice })
                                Text(stringResource(R.string.offer_yearly_subtitle))
                            }
                        }
                    }
                    state.monthlyPricingData?.let { monthly ->
                        OutlinedButton(
                            onClick = { processIntent(SubmitTimeScale(TimeScale.MONTH, activity)) },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                if (monthly.ribbonText.isNotEmpty()) Text(monthly.ribbonText)
                                Text(monthly.offerPrice.ifEmpty { monthly.subPrice })
                                Text(stringResource(R.string.offer_monthly_subtitle))
                            }
                        }
                    }
                }
            }
            val failed = state.status == PurchaseFailure.INSTANCE || state.status == PriceFetchError.INSTANCE ||
                state.status == NoInternetConnection.INSTANCE || state.status == GoogleAccountMissing.INSTANCE
            if (failed) {
                AlertDialog(
                    onDismissRequest = { processIntent(DismissIntent) },
                    confirmButton = {
                        TextButton(onClick = { processIntent(DismissIntent) }) {
                            Text(stringResource(R.string.button_ok))
                        }
                    },
                    title = {
                        Text(
                            stringResource(
                                when (state.status) {
                                    NoInternetConnection.INSTANCE -> R.string.network_error_title
                                    GoogleAccountMissing.INSTANCE -> R.string.no_google_account_title
                                    else -> R.string.error_generic_title
                                }
                            )
                        )
                    },
                    text = {
                        Column {
                            Text(
                                stringResource(
                                    when (state.status) {
                                        NoInternetConnection.INSTANCE -> R.string.network_error_message
                                        GoogleAccountMissing.INSTANCE -> R.string.no_google_account_message
                                        else -> R.string.error_purchase_message
                                    }
                                )
                            )
                            if (deviceId.isNotEmpty()) Text(deviceId)
                        }
                    }
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /** The activity behind a (possibly wrapped) context; the purchase flow needs it. */
    private fun Context.findActivity(): Activity =
        generateSequence(this) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
}
