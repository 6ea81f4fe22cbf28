/*
 * Walks the sign-up screens, mostly Compose, through AppDriver's semantics-node helpers, and
 * checks each step's effect in the backend's store. The cases are a registered parent, a refused
 * duplicate e-mail, a no-commitment trial taken after a cancelled Play purchase, a saved parent
 * profile, and a child whose adding schedules a journey reminder alarm. Screens that the welcome
 * flow does not lead to are opened by navigating to their id over home after a login. The backend
 * lives for the whole class, so each test uses its own e-mail.
 */
package com.velnevo.readingeggs.android

import android.app.AlarmManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.billing.PlayBillingStandIn

/** The sign-up flow: create account, no-commitment trial, complete the parent account, add a child. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class SignUpTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = ParentSession.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = ParentSession.stopBackend()
    }

    /**
     * Read through a getter, so it always returns ParentSession's current backend.
     */
    private val backend get() = ParentSession.backend

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Returns only once the navigation graph has a destination, so callers can wait on
        // specific screens.
        AppDriver.idleUntil { activity.navController.currentDestination != null }
        return activity
    }

    /** Logs [email] in through the login screen; returns once home shows. */
    private fun loggedIn(email: String): MainActivity = start().also {
        ParentSession.typeLogin(it, email, "secret-1")
        AppDriver.idleUntil { it.navController.currentDestination?.id == R.id.homeFragment }
    }

    /**
     * Runs the node's OnClick semantics action directly. The !! fails if the node has no click
     * action.
     */
    private fun clickNode(node: SemanticsNode) { node.config[SemanticsActions.OnClick].action!!.invoke() }

    /** Opens create account from the welcome pager's trial button, fills in its form and presses Create Account. */
    private fun createAccount(email: String): MainActivity {
        val activity = start()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.welcomeScreenFragment } // after the intro
        // The trial button's text is matched as a literal, not through a string resource.
        AppDriver.idleUntil { AppDriver.nodes(activity).any { "30-day FREE Trial" in AppDriver.texts(it) } }
        AppDriver.click(activity, "30-day FREE Trial")
        AppDriver.idleUntil { AppDriver.textFields(activity).size == 2 }
        // The two fields are destructured in order, e-mail first, then password.
        val (emailField, password) = AppDriver.textFields(activity)
        AppDriver.type(emailField, email)
        AppDriver.type(password, "secret-1")
        AppDriver.idleUntil { AppDriver.enabled(activity, "Create Account") }
        AppDriver.click(activity, "Create Account")
        return activity
    }

    @Test
    fun createAccountFromTheWelcomeScreenRegistersTheParentAndAsksForAChild() {
        val activity = createAccount("new.parent@example.com")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.addChildFragment }
        // withStore reads the stored parent's onboarding state, which is null when no parent has
        // that e-mail.
        assertEquals("ParentRegistered", backend.withStore { it.parentByEmail("new.parent@example.com")?.onboardingState })
    }

    @Test
    fun createAccountWithATakenEmailShowsTheEmailInUseDialog() {
        backend.addParent("taken@example.com", "secret-1")
        val activity = createAccount("taken@example.com")
        val title = activity.getString(R.string.email_in_use_title)
        AppDriver.idleUntil { AppDriver.nodes(activity).any { title in AppDriver.texts(it) } }
        // A refused e-mail keeps the flow on create account.
        assertEquals(R.id.createAccountFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun noCommitmentTrialStartsTheTrialAndOpensCompleteAccount() {
        val parentId = backend.addParent("trial@example.com", "secret-1")
        // Play prices the two plans remote config lists, and answers the purchase as the user cancelling it.
        PlayBillingStandIn.install(ApplicationProvider.getApplicationContext(), mapOf(
            "plan_monthly" to listOf(PlayBillingStandIn.Plan("monthly", "P1M", 14_990_000)),
            "plan_yearly" to listOf(PlayBillingStandIn.Plan("yearly", "P1Y", 119_990_000))))
        // Builds one product's JSON from an id: "monthly" gives productId "plan_monthly" and
        // basePlanId "monthly", the same keys given to PlayBillingStandIn above.
        val plan = { id: String -> """{"productId":"plan_$id","basePlanId":"$id","offerId":"","ribbonText":"","isLimitedTimeOffer":false}""" }
        // Both defaults are set before the login, so the purchase screen reads them when it opens.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("show_nc_trial" to true, "sign_up_screen" to
            """{"title":"Choose your plan","isCombinedSub":false,"newUI":false,"header":"Start now","products":[${plan("monthly")},${plan("yearly")}]}"""))
        // Opened by its id over home (nothing of this version leads there).
        val activity = loggedIn("trial@example.com")
        activity.navController.navigate(R.id.confirmPurchaseFragment)
        AppDriver.idleUntil { AppDriver.enabled(activity, activity.getString(R.string.button_continue)) }
        AppDriver.click(activity, activity.getString(R.string.button_continue))
        // The failed purchase's dialog offers the no-commitment trial.
        AppDriver.idleUntil { AppDriver.enabled(activity, activity.getString(R.string.no_commitment_trial_link)) }
        AppDriver.click(activity, activity.getString(R.string.no_commitment_trial_link))
        AppDriver.idleUntil { AppDriver.enabled(activity, activity.getString(R.string.button_start_free_trial)) }
        AppDriver.click(activity, activity.getString(R.string.button_start_free_trial))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.completeParentAccountFragment }
        // The trial is checked in the backend's records, not only on screen.
        assertTrue(backend.hasTrial(parentId))
        assertEquals("Subscribed_NC", backend.onboardingState(parentId))
    }

    @Test
    fun completeParentAccountSavesTheProfileAndAsksForAChild() {
        val parentId = backend.addParent("complete@example.com", "secret-1")
        val activity = loggedIn("complete@example.com")
        activity.navController.navigate(R.id.completeParentAccountFragment)
        // Matches nodes whose Role semantics is RadioButton. The first one to appear shows that
        // the form has been composed.
        val isRadio = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }
        AppDriver.idleUntil { AppDriver.nodes(activity).any(isRadio) }
        val (first, last) = AppDriver.textFields(activity)
        AppDriver.type(first, "Pat")
        AppDriver.type(last, "Parent")
        // The first option is picked, and the assertions below check only the names.
        clickNode(AppDriver.nodes(activity).first(isRadio))
        // A condition that is always true runs a single idle pass, so the selection settles before
        // Continue is pressed.
        AppDriver.idleUntil { true }
        AppDriver.click(activity, activity.getString(R.string.button_continue))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.addChildFragment }
        val profile = backend.parentProfile(parentId)
        assertEquals("Pat", profile["first-name"])
        assertEquals("Parent", profile["last-name"])
    }

    /** Logs [email] in, opens add child and submits Sam born in [yearOfBirth]. */
    private fun addChild(email: String, yearOfBirth: String): MainActivity {
        val activity = loggedIn(email)
        activity.navController.navigate(R.id.addChildFragment)
        // Both conditions are needed: the destination can be current before its two fields are
        // composed.
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.addChildFragment && AppDriver.textFields(activity).size == 2 }
        val (name, year) = AppDriver.textFields(activity)
        AppDriver.type(name, "Sam")
        AppDriver.type(year, yearOfBirth)
        AppDriver.click(activity, activity.getString(R.string.button_add_child))
        return activity
    }

    @Test
    fun addChildCreatesTheStudentGoesHomeAndSchedulesTheJourneyReminders() {
        val parentId = backend.addParent("child@example.com", "secret-1")
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("user_journey_notifications" to
            """[{"title":"Day two","body":"Read with Sam","minutes_since_onboarding":1440,"campaign_id":"day2","show_in_foreground":true}]"""))
        val activity = addChild("child@example.com", "2019")
        // The backend's onboarding state is waited on first, then the navigation to home.
        AppDriver.idleUntil { backend.onboardingState(parentId) == "ChildAdded" }
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
        // No previous entry: the sign-up steps were removed from the back stack, so back from home
        // does not return to them.
        assertEquals(null, activity.navController.previousBackStackEntry)
        // Home opens with its overlay: the welcome message and the button that hides it.
        AppDriver.idleUntil { AppDriver.enabled(activity, "Let\u2019s Get Started!") }
        assertTrue(AppDriver.nodes(activity).any { "Your learning journey has started!" in AppDriver.texts(it) })
        AppDriver.click(activity, "Let\u2019s Get Started!")
        // The check turns false once the overlay's button is gone or disabled.
        AppDriver.idleUntil { !AppDriver.enabled(activity, "Let\u2019s Get Started!") }
        // The child is read through the parent's studentIds, so it must be linked to this parent.
        assertEquals(listOf("Sam"), backend.withStore { s -> s.parents[parentId]!!.studentIds.map { s.students[it]!!.firstName } })
        // Adding the child starts the user journey: its reminder is set for a day after it.
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        // Matched by the campaignId extra of the alarm's PendingIntent, since other alarms may be
        // scheduled too.
        AppDriver.idleUntil { alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.getStringExtra("campaignId") == "day2" } }
        val reminder = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getStringExtra("campaignId") == "day2" }
        // triggerAtTime is in epoch milliseconds. 1440 minutes is 86,400,000 ms, and the lower
        // bound of 1430 minutes leaves up to ten minutes for the time between scheduling and this
        // check.
        assertTrue(reminder.triggerAtTime - System.currentTimeMillis() in 1_430 * 60_000L..1_440 * 60_000L)
    }

    @Test
    fun addChildTheBackendRefusesShowsTheErrorAndStaysOnTheStep() {
        backend.addParent("refused@example.com", "secret-1")
        // A parent's own year of birth: the backend answers that it is out of range.
        val activity = addChild("refused@example.com", "1985")
        val error = activity.getString(R.string.body_non_commitment_persists_children_details_error)
        // The error text must appear among the screen's semantics nodes before the destination is
        // checked.
        AppDriver.idleUntil { AppDriver.nodes(activity).any { error in AppDriver.texts(it) } }
        assertEquals(R.id.addChildFragment, activity.navController.currentDestination?.id)
    }
}
