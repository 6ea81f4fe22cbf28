/*
 * Builds the sign-up purchase screen: a close button, a log-out link, the remote-config title and
 * header, then either a spinner or the yearly and monthly plan cards with one buy button, and an
 * error dialog for failed statuses. Card selection lives in remembered Compose state. The buy
 * button reads the selected time scale and sends it, with the host activity, through the
 * LambdaAdapter callback. Private helpers turn pricing data into card states and find the activity
 * behind the context.
 */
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
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.callbacks.LambdaAdapter
import app.signup.MonthlyPricingData
import app.signup.PlanCard
import app.signup.PlanCardState
import app.signup.TimeScaleLambda
import app.signup.YearlyPricingData
import app.signup.ConfirmPurchaseState
import app.signup.SelectionLambda
import app.signup.SubmitTimeScale
import app.signup.LoadingSubscription
import app.signup.GoogleAccountMissing
import app.signup.NoInternetConnection
import app.signup.PriceFetchError
import app.signup.PurchaseFailure
import app.ui.components.SizeClass
import app.ui.components.WindowSize
import app.ui.dialogs.DeviceIdErrorDialog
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
     * that sends DismissIntent, and after a failed purchase, when remote config allows it, the
     * no-commitment trial link (ErrorDismissedIntent); Log out sends ReloadUserIntent; [onBack]
     * leaves the screen. The singleton intents go through SelectionLambda's indexes.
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
        // Built as a composable lambda and run at the end with the caller's Composer.
        // processIntent must be a LambdaAdapter and the context must lead to an Activity, or the
        // first composition throws. The plan names are read here because stringResource runs only
        // in composable code, not inside the remember blocks that build the cards.
        val content: @Composable () -> Unit = {
            val callback = processIntent as LambdaAdapter
            val activity = LocalContext.current.findActivity()
            val yearlyName = stringResource(R.string.plan_name_yearly)
            val monthlyName = stringResource(R.string.plan_name_monthly)
            val horizontalPadding = if (windowSize.width == SizeClass.Compact) 24.dp else 96.dp
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                    .padding(horizontal = horizontalPadding, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Close calls onBack directly and sends no intent.
                TextButton(onClick = { onBack() }, modifier = Modifier.align(Alignment.Start)) {
                    Text(stringResource(R.string.button_close))
                }
                // Log out goes through SelectionLambda, like the dialog's actions, rather than a
                // lambda written here.
                TextButton(onClick = SelectionLambda(callback, 0), modifier = Modifier.align(Alignment.End)) {
                    Text(stringResource(R.string.log_out))
                }
                // The title and header come from the remote config screen, not from string
                // resources.
                Text(screen.title, style = MaterialTheme.typography.titleLarge)
                Text(screen.header)
                // While the subscription loads, the spinner replaces the cards and the button; the
                // close and log-out buttons stay.
                if (state.status == LoadingSubscription.INSTANCE) {
                    CircularProgressIndicator()
                } else {
                    // The plan cards (PlanCard), the recommended plan selected first; a tap selects
                    // a card (TimeScaleLambda) and the button buys the selected plan.
                    val yearlyCard = remember(state.yearlyPricingData) { mutableStateOf(state.yearlyPricingData?.let { yearlyCard(it, yearlyName, state.monthlyPricingData?.recommendedProduct != true) }) }
                    // Each card is remembered per its pricing data, so new prices rebuild it and
                    // reset its selection, and mutableStateOf lets TimeScaleLambda change it. A
                    // missing plan gives a null card that is not drawn.
                    val monthlyCard = remember(state.monthlyPricingData) { mutableStateOf(state.monthlyPricingData?.let { monthlyCard(it, monthlyName) }) }
                    // The starting time scale follows the cards: MONTH only when the monthly card
                    // starts selected. Example: monthly recommendedProduct true leaves the yearly
                    // card unselected and the monthly one selected, with scale MONTH; otherwise
                    // the yearly card is selected and the scale is YEAR.
                    val timeScale = remember(state.yearlyPricingData, state.monthlyPricingData) {
                        mutableStateOf(if (monthlyCard.value?.isSelectedProduct == true) TimeScale.MONTH else TimeScale.YEAR)
                    }
                    // The yearly card is drawn above the monthly one.
                    yearlyCard.value?.let { card ->
                        PlanCard(card, card.isSelectedProduct, true, Modifier.fillMaxWidth(), TimeScaleLambda(timeScale, monthlyCard, yearlyCard, 1))
                    }
                    monthlyCard.value?.let { card ->
                        PlanCard(card, card.isSelectedProduct, true, Modifier.fillMaxWidth(), TimeScaleLambda(timeScale, monthlyCard, yearlyCard, 0))
                    }
                    // The buy button shows only when at least one plan has a card.
                    if (yearlyCard.value != null || monthlyCard.value != null) {
                        // It sends the time scale chosen at tap time, not at composition, with the
                        // activity found above.
                        Button(
                            onClick = { callback(SubmitTimeScale(timeScale.value, activity)) },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(stringResource(R.string.button_continue))
                        }
                    }
                }
            }
            val failed = state.status == PurchaseFailure.INSTANCE || state.status == PriceFetchError.INSTANCE ||
                state.status == NoInternetConnection.INSTANCE || state.status == GoogleAccountMissing.INSTANCE
            if (failed) {
                // No internet and a missing Google account have their own title and message;
                // purchase failure and price fetch error share the generic title and purchase
                // message.
                val (titleRes, messageRes) = when (state.status) {
                    NoInternetConnection.INSTANCE -> R.string.network_error_title to R.string.network_error_message
                    GoogleAccountMissing.INSTANCE -> R.string.no_google_account_dialog_title to R.string.no_google_account_dialog_message
                    else -> R.string.error_generic_title to R.string.error_purchase_message
                }
                // The trial link is built only after a purchase failure and only when
                // showNonCommitmentLink is true; otherwise null is passed.
                val noCommitmentLink: (@Composable () -> Unit)? = if (state.status == PurchaseFailure.INSTANCE && state.showNonCommitmentLink) {
                    { TextButton(onClick = SelectionLambda(callback, 4)) { Text(stringResource(R.string.no_commitment_trial_link)) } }
                } else null
                // The dialog is drawn after the column and stays while the status is one of the
                // four failures.
                DeviceIdErrorDialog(titleRes, messageRes, deviceId, R.string.button_ok, SelectionLambda(callback, 3), noCommitmentLink)
            }
        }
        // Runs the content lambda with the given Composer and changed flags so it joins the
        // caller's composition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /** The yearly plan's card: its price (the offer's, when there is one), its saving, its ribbon; selected unless the monthly plan is the recommended one. */
    private fun yearlyCard(yearly: YearlyPricingData, name: String, selected: Boolean) = PlanCardState(
        subName = name,
        priceText = yearly.offerPrice.ifEmpty { yearly.subPrice },
        priceSubtext = if (yearly.offerPrice.isNotEmpty()) yearly.subPrice else "",
        freeTrialText = yearly.yearlySavingInPercentage,
        freeTrialSubtext = "",
        ribbonText = yearly.ribbonText,
        isSelectedProduct = selected
    )

    /** The monthly plan's card, in the same form. */
    private fun monthlyCard(monthly: MonthlyPricingData, name: String) = PlanCardState(
        subName = name,
        priceText = monthly.offerPrice.ifEmpty { monthly.subPrice },
        priceSubtext = if (monthly.offerPrice.isNotEmpty()) monthly.subPrice else "",
        freeTrialText = "",
        freeTrialSubtext = "",
        ribbonText = monthly.ribbonText,
        isSelectedProduct = monthly.recommendedProduct
    )

    /** The activity behind a (possibly wrapped) context; the purchase flow needs it. */
    private fun Context.findActivity(): Activity =
        generateSequence(this) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().first()
}
