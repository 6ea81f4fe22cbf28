/*
 * Drives the home screen's subscription sheets and the confirm-purchase price load inside a
 * Robolectric MainActivity, against a backend that the companion object starts once for the class
 * and stops after it. Each test logs a fresh parent in through home, then reaches a sheet in one
 * of two ways: by navigating straight to its destination, or by handing the home web view a
 * home?action= link. It then polls with AppDriver.idleUntil until the sheet's views settle before
 * asserting. Tests that need priced products call installPlayStore before the activity is built,
 * so the billing client binds to PlayBillingStandIn; the others get billing unavailable. texts
 * flattens a view tree into the strings of its TextViews for the assertions.
 */
package com.velnevo.readingeggs.android

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.billing2.PurchaseEventData
import com.velnevo.readingeggs.android.domain.billing.BillingException
import app.repository.UtilityBase
import app.signup.ConfirmPurchaseViewModel
import app.signup.IdleSubscription
import app.signup.LoadSubscriptionPricesLambda
import com.velnevo.readingeggs.android.features.home.HomeFragment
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
import androidx.test.core.app.ApplicationProvider
import stubs.billing.PlayBillingStandIn
import stubs.server.Catalogue

/**
 * The home screen's subscription sheets and the confirm-purchase prices, with the real Play billing
 * library, which answers BILLING_UNAVAILABLE on this host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SubscriptionSheetsTest {

    /**
     * Started before the first test and stopped after the last, so every test of the class shares
     * one backend; each test logs in with a different email, so no test meets another's parent.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = ParentSession.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = ParentSession.stopBackend()
    }

    /**
     * setup() runs the activity's whole start (create, start, postCreate, resume, visible), and
     * only then is the parent logged in, so the activity returned is already logged in.
     */
    private fun home(email: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ParentSession.logIn(it, email) }

    /**
     * The fragment added last under the nav host, cast to T; a bottom sheet opened over home is
     * added after it, so last() is the sheet. It throws (a null dereference or a failed cast)
     * while the sheet isn't there yet, which is why callers wrap it in runCatching while they
     * wait.
     */
    private inline fun <reified T> shown(activity: MainActivity): T =
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last() as T

    /** The home page's link asking for [action], as its web view hands it to the app. */
    private fun followHomeLink(activity: MainActivity, action: String) {
        // first() rather than last(), since a sheet may already sit above home.
        val home = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first() as HomeFragment
        // Builds the URL the page would load, the base URL plus home?action=..., and passes no
        // view, so the override handler routes it as if the link had been followed;
        // manage_subscription gives "<base>home?action=manage_subscription".
        home.homeWebViewClient.handleUrlOverride(null, Uri.parse("${home.homeWebViewClient.webviewBaseUrl}home?action=$action"))
    }

    /** A Play Store that prices every plan the backend sells (and holds no purchase). */
    private fun installPlayStore() =
        PlayBillingStandIn.install(ApplicationProvider.getApplicationContext(), Catalogue.subscriptionGroups.flatMap { it.plans }
            .groupBy({ it.productId }) { PlayBillingStandIn.Plan(it.basePlanId, it.duration, if (it.duration == "P1M") 14_990_000 else 119_990_000) })

    @Test
    fun manageSheetShowsTheRetryDialogWhenBillingIsUnavailable() {
        val activity = home("manage@example.com")
        // Opened directly and without installPlayStore, so billing stays unavailable on this host.
        activity.navController.navigate(R.id.action_homeFragment_to_manageSubscriptionFragment)
        // Waits on the dialog's text_close_button, which exists only once the sheet's dialog has
        // its content; the assertions then check the loaded state, content shown and spinner gone.
        AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<Button>(R.id.text_close_button) != null }
        val sheet = shown<ManageSubscriptionBottomSheet>(activity)
        assertEquals(View.VISIBLE, sheet.binding!!.contentLayout.visibility)
        assertEquals(View.GONE, sheet.binding!!.progressBar.visibility)
    }

    @Test
    fun manageSheetOpenedFromHomeListsTheCurrentFutureAndSchoolAccess() {
        // The rows come from the backend's manage-subscription screen, which the app loads only once Play has priced
        // the products the backend sells: this host gets a Play Store that prices them (and holds no purchase).
        installPlayStore()
        val activity = home("rows@example.com")
        // Looks the parent's id up in the backend's store, since addOtherAccess needs it to attach
        // the extra access whose start date and child name the future and school rows assert
        // below.
        val parentId = ParentSession.backend.withStore { it.parentByEmail("rows@example.com")!!.id }
        ParentSession.backend.addOtherAccess(parentId, "2027-02-01", "Mia")
        followHomeLink(activity, "manage_subscription")
        // Before the link is handled, shown throws, and runCatching turns that into false, so the
        // wait goes on.
        AppDriver.idleUntil { runCatching { shown<ManageSubscriptionBottomSheet>(activity) }.isSuccess }
        // The sheet's three lists in row order: current access, future access, school access.
        val lists = with(shown<ManageSubscriptionBottomSheet>(activity).binding!!) { listOf(listView, secondListView, gridView) }
        // The lists fill only after the backend answers, so this waits until each holds exactly
        // one row.
        AppDriver.idleUntil { lists.all { it.childCount == 1 } }
        // Destructures the strings of each list's first row.
        val (current, future, school) = lists.map { texts(it.getChildAt(0)) }
        assertTrue(current.toString(), "Reading Eggs (web)" in current)
        // The expected date goes through the app's own UtilityBase.formatDate, so the assertion
        // follows whatever format the app shows.
        assertTrue(future.toString(), "Reading Eggs Junior" in future && "Access starts : ${UtilityBase.formatDate("2027-02-01")}" in future)
        assertTrue(school.toString(), "Reading Eggs for Schools" in school && "Children: Mia" in school)
        // Every button of the sheet and its rows says what it does.
        val words = texts(shown<ManageSubscriptionBottomSheet>(activity).binding!!.root)
        // Collects every TextView string under the sheet's root, rows included; the generic
        // Continue label must appear nowhere.
        assertTrue(words.toString(), activity.getString(R.string.button_continue) !in words)
    }

    /**
     * Depth first over the view tree: a ViewGroup yields its children's strings in child order, a
     * TextView its text, and any other view nothing. Button is a TextView, so button labels are
     * included.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun purchaseSheetShowsTheBillingWarningWhenBillingIsUnavailable() {
        val activity = home("purchase@example.com")
        activity.navController.navigate(R.id.action_homeFragment_to_purchaseSubscriptionsBottomSheet)
        AppDriver.idleUntil { runCatching { shown<PurchaseSubscriptionsBottomSheet>(activity) }.isSuccess }
        // Fetched once after the wait, so every binding read below belongs to the sheet that is
        // shown.
        val sheet = shown<PurchaseSubscriptionsBottomSheet>(activity)
        // The load state handler swaps the plans for the warning once billing answers BILLING_UNAVAILABLE.
        AppDriver.idleUntil { with(sheet.binding!!) { warningsLayout.isShown && !contentScroll.isShown && !loadingBar.isShown } }
        // The warnings list has an adapter but no rows, and the body text opens with the first of
        // the terms_items strings.
        assertEquals(0, sheet.binding!!.warningsList.adapter!!.itemCount)
        assertTrue(sheet.binding!!.bodyText.text.startsWith(activity.resources.getStringArray(R.array.terms_items)[0]))
    }

    @Test
    fun aFailedPurchaseAnsweredWhileHomeIsOpenShowsThePurchaseSheetsFailureDialog() {
        // Play prices the plans, so the sheet gets past loading to its plan list, the state a
        // purchase is made from.
        installPlayStore()
        val activity = home("failed@example.com")
        // Opened through the home page's link rather than by direct navigation, so home stays in
        // place beneath the sheet.
        followHomeLink(activity, "purchase_subscription")
        AppDriver.idleUntil { runCatching { shown<PurchaseSubscriptionsBottomSheet>(activity) }.isSuccess }
        val sheet = shown<PurchaseSubscriptionsBottomSheet>(activity)
        // Plans showing and spinner gone: the sheet is ready before the purchase answer is posted.
        AppDriver.idleUntil { with(sheet.binding!!) { contentScroll.isShown && !loadingBar.isShown } }
        // The test's own call stands for Play answering the purchase with an error (code 6), home still open below.
        activity.purchaseRepository.billingManager.purchaseEvents.setValue(PurchaseEventData(false, null, BillingException(6, "error", false)))
        // The dialog may show only after the looper runs, so the test idles until the latest
        // dialog is showing.
        AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Reads the strings of the dialog window's whole decor view, so the title and message are
        // found in whatever layout holds them.
        val words = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(words.toString(), activity.getString(R.string.purchase_failed_title) in words)
        assertTrue(words.toString(), activity.getString(R.string.purchase_failed_message) in words)
    }

    @Test
    fun confirmPurchaseLoadsTheRemoteConfigPlansThroughTheAppsFactory() {
        val activity = home("confirm@example.com")
        // The provider scoped to the activity builds the view model through the factory the
        // activity supplies.
        val viewModel = ViewModelProvider(activity)[ConfirmPurchaseViewModel::class.java]
        // Runs the price-loading lambda in the view model's own scope, which is cancelled when the
        // view model is cleared.
        viewModel.viewModelScope.launch { LoadSubscriptionPricesLambda(viewModel).invoke(this) }
        // loadingIndicator turning false marks the load as done; null (not yet set) compares
        // unequal to false, so the wait goes on.
        AppDriver.idleUntil { viewModel.loadingIndicator.value == false }
        // The default remote config lists no sign-up products, so no price is asked of billing.
        assertEquals(IdleSubscription.INSTANCE, viewModel.state.value.status)
        // Nothing was priced, so there is no monthly price either.
        assertEquals(null, viewModel.state.value.monthlyPricingData)
    }
}
