package com.velnevo.readingeggs.android

import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.billing2.PurchaseEventData
import app.signup.ConfirmPurchaseViewModel
import app.signup.IdleSubscription
import app.signup.LoadSubscriptionPricesLambda
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import com.velnevo.readingeggs.android.features.main.MainActivity
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import talvonex.ActiveSubscription
import timber.log.Timber

/**
 * The home screen's subscription sheets and the confirm-purchase prices, with the real Play billing
 * library, which answers BILLING_UNAVAILABLE on this host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SubscriptionSheetsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = ParentSession.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = ParentSession.stopBackend()
    }

    private fun home(email: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ParentSession.logIn(it, email) }

    private inline fun <reified T> shown(activity: MainActivity): T =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as T

    @Test
    fun manageSheetShowsTheRetryDialogWhenBillingIsUnavailable() {
        val activity = home("manage@example.com")
        activity.navController.navigate(R.id.action_homeFragment_to_manageSubscriptionFragment)
        AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.text_close_button) != null }
        val sheet = shown<ManageSubscriptionBottomSheet>(activity)
        assertEquals(View.VISIBLE, sheet.binding!!.contentLayout.visibility)
        assertEquals(View.GONE, sheet.binding!!.progressBar.visibility)
    }

    @Test
    fun purchaseSheetShowsTheBillingWarningWhenBillingIsUnavailable() {
        val activity = home("purchase@example.com")
        activity.navController.navigate(R.id.action_homeFragment_to_purchaseSubscriptionsBottomSheet)
        AppDriver.idleUntil { runCatching { shown<PurchaseSubscriptionsBottomSheet>(activity) }.isSuccess }
        val sheet = shown<PurchaseSubscriptionsBottomSheet>(activity)
        // The load state handler swaps the plans for the warning once billing answers BILLING_UNAVAILABLE.
        AppDriver.idleUntil { with(sheet.binding!!) { warningsLayout.isShown && !contentScroll.isShown && !loadingBar.isShown } }
        assertEquals(0, sheet.binding!!.warningsList.adapter!!.itemCount)
        assertTrue(sheet.binding!!.bodyText.text.startsWith(activity.resources.getStringArray(R.array.terms_items)[0]))
    }

    @Test
    fun aPurchaseCompletedWhileHomeIsShownIsTracked() {
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(logged) { logged += message } }
        }
        Timber.plant(tree)
        try {
            val activity = home("bought@example.com")
            // The test's own call stands for Play reporting a finished purchase (Play answers nothing on this host).
            activity.purchaseRepository.billingManager.purchaseEvents.setValue(
                PurchaseEventData(true, ActiveSubscription(true, "reading_eggs_monthly", "token-home-1", "GPA.1", null), null),
            )
            AppDriver.idleUntil { synchronized(logged) { logged.any { it.startsWith("Firebase is tracking event") && "eventType=PURCHASE_COMPLETED," in it } } }
        } finally {
            Timber.uproot(tree)
        }
    }

    @Test
    fun confirmPurchaseLoadsTheRemoteConfigPlansThroughTheAppsFactory() {
        val activity = home("confirm@example.com")
        val viewModel = ViewModelProvider(activity)[ConfirmPurchaseViewModel::class.java]
        viewModel.viewModelScope.launch { LoadSubscriptionPricesLambda(viewModel).invoke(this) }
        AppDriver.idleUntil { viewModel.loadingIndicator.value == false }
        // The default remote config lists no sign-up products, so no price is asked of billing.
        assertEquals(IdleSubscription.INSTANCE, viewModel.state.value.status)
        assertEquals(null, viewModel.state.value.monthlyPricingData)
    }
}
