package com.velnevo.readingeggs.android

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.velnevo.readingeggs.android.features.login.QrScanFragment
import com.velnevo.readingeggs.android.features.main.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import stubs.camera.CameraStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.Onboarding

/** The logged-out screens around login (welcome, forgot/reset password) and the personalised onboarding. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class AccountScreensTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = ParentSession.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = ParentSession.stopBackend()
    }

    private val backend get() = ParentSession.backend

    private fun start(intent: Intent? = null): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppDriver.idleUntil { activity.navController.currentDestination != null }
        return activity
    }

    private fun MainActivity.showing(label: String) = AppDriver.nodes(this).any { label in AppDriver.texts(it) }

    private fun logIn(email: String, password: String): MainActivity =
        start().also { ParentSession.typeLogin(it, email, password) }

    @Test
    fun welcomeLogInOpensTheLoginScreen() {
        val activity = start()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.welcomeScreenFragment }
        AppDriver.idleUntil { activity.showing(activity.getString(R.string.login_sign_up)) }
        AppDriver.click(activity, activity.getString(R.string.login_button))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.loginFragment }
    }

    @Test
    fun forgotPasswordSendsTheResetAndShowsTheResult() {
        backend.addParent("forgot@example.com", "secret-1")
        val activity = start()
        activity.navController.navigate(R.id.loginFragment)
        AppDriver.idleUntil { activity.showing(activity.getString(R.string.login_forgot_password)) }
        AppDriver.click(activity, activity.getString(R.string.login_forgot_password))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.forgotPasswordFragment && AppDriver.textFields(activity).size == 1 }
        AppDriver.type(AppDriver.textFields(activity).single(), "forgot@example.com")
        AppDriver.click(activity, activity.getString(R.string.button_send_reset_link))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.forgotPasswordResultFragment }
        AppDriver.idleUntil { activity.showing("forgot@example.com") }
        assertNotNull(backend.passwordResetTokenFor("forgot@example.com"))
    }

    @Test
    fun resetLinkSetsTheNewPassword() {
        backend.addParent("reset@example.com", "secret-1")
        val request = URL(backend.mobileBaseUrl + "password-resets").openConnection() as HttpURLConnection
        request.requestMethod = "POST"
        request.doOutput = true
        request.setRequestProperty("Content-Type", "application/vnd.api+json")
        request.outputStream.write("""{"data":{"type":"password-resets","attributes":{"email":"reset@example.com"}}}""".toByteArray())
        assertEquals(204, request.responseCode)
        val token = backend.passwordResetTokenFor("reset@example.com")!!

        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/password_resets/$token/edit")))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.resetPasswordFragment && AppDriver.textFields(activity).size == 2 }
        AppDriver.textFields(activity).forEach { AppDriver.type(it, "new-secret-2") }
        AppDriver.click(activity, activity.getString(R.string.button_next))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.resetPasswordResultFragment }
        assertNull(backend.passwordResetTokenFor("reset@example.com"))
    }

    @Test
    fun scannedQrCodeLogsInWithItsCredentials() {
        backend.addParent("qr@example.com", "secret-1")
        CameraStandIn.install(ApplicationProvider.getApplicationContext())
        val activity = start()
        activity.navController.navigate(R.id.loginFragment)
        AppDriver.idleUntil { activity.currentFragment is LoginFragment }
        // As the login screen's scan button does.
        QrScanFragment().show((activity.currentFragment as LoginFragment).childFragmentManager, null)
        AppDriver.idleUntil { (activity.currentFragment as LoginFragment).childFragmentManager.fragments.any { it is QrScanFragment && it.isResumed } }
        val scan = (activity.currentFragment as LoginFragment).childFragmentManager.fragments.filterIsInstance<QrScanFragment>().single()
        CameraStandIn.deliver(scan.scanner, CameraStandIn.qrFrame("https://qr%40example.com:secret-1@learnapp.example/qr_login"))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun parentWithProgramSelectedLogsInToTheParentIntroductionAndSendsTheirDetails() {
        val parentId = backend.addParent("po-parent@example.com", "secret-1", onboardingState = Onboarding.COMPLETED_PROGRAM_SELECTION_PO)
        val activity = logIn("po-parent@example.com", "secret-1")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.personalisedOnboardingParentFragment && AppDriver.textFields(activity).size == 3 }
        val (first, last, heard) = AppDriver.textFields(activity)
        AppDriver.type(first, "Pat")
        AppDriver.type(last, "Lee")
        AppDriver.type(heard, "A friend")
        AppDriver.click(activity, "Continue")
        AppDriver.idleUntil { !activity.showing("Tell us about you") && activity.showing("Log out") }
        AppDriver.idleUntil { backend.parentProfile(parentId)["last-name"] == "Lee" }
        assertEquals("Pat", backend.parentProfile(parentId)["first-name"])
    }

    /** Clicks the first node shown that has [property] (a check box, a radio button). */
    private fun clickFirstWith(activity: MainActivity, property: SemanticsPropertyKey<*>) =
        AppDriver.nodes(activity).first { it.config.getOrNull(property) != null }.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun parentWithDetailsAddedLogsInToTheChildIntroductionAndGetsTheRecommendation() {
        val parentId = backend.addParent("po-child@example.com", "secret-1", onboardingState = Onboarding.ADDED_PARENT_DETAILS_PO)
        val activity = logIn("po-child@example.com", "secret-1")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.personalisedOnboardingFragment && activity.showing("Introduce your child") }
        AppDriver.type(AppDriver.textFields(activity).first(), "Sam")
        AppDriver.click(activity, "Age *")
        AppDriver.idleUntil { AppDriver.enabled(activity, "6") }
        AppDriver.click(activity, "6")
        AppDriver.idleUntil { AppDriver.enabled(activity, "Next") }
        AppDriver.click(activity, "Next")
        AppDriver.idleUntil { activity.showing("Reading") }
        assertEquals(Onboarding.ADDED_CHILD_PO, backend.onboardingState(parentId))
        // The age picked gives the year of birth the child is added with.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 6, backend.withStore { it.students.values.single { s -> s.parentId == parentId }.yearOfBirth })
        AppDriver.click(activity, "Reading")
        AppDriver.idleUntil { AppDriver.nodes(activity).any { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } }
        clickFirstWith(activity, SemanticsProperties.ToggleableState)
        AppDriver.idleUntil { AppDriver.enabled(activity, "Continue") }
        AppDriver.click(activity, "Continue")
        AppDriver.idleUntil { AppDriver.nodes(activity).any { it.config.getOrNull(SemanticsProperties.Selected) != null } }
        clickFirstWith(activity, SemanticsProperties.Selected)
        AppDriver.idleUntil { AppDriver.enabled(activity, "Continue") }
        // The recommendation screen shows before the recommendation arrives, then shows it.
        AppDriver.click(activity, "Continue")
        AppDriver.idleUntil { activity.showing("Reading Eggs Junior") }
        assertEquals(Onboarding.COMPLETED_PROGRAM_SELECTION_PO, backend.onboardingState(parentId))
        AppDriver.click(activity, "Continue")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
    }

    /** Back on the child's name step asks whether to leave setup; leaving logs the parent out. */
    @Test
    fun leavingTheChildSetupLogsOut() {
        backend.addParent("po-leave@example.com", "secret-1", onboardingState = Onboarding.ADDED_PARENT_DETAILS_PO)
        val activity = logIn("po-leave@example.com", "secret-1")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.personalisedOnboardingFragment && activity.showing("Introduce your child") }
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idleUntil { activity.showing(activity.getString(R.string.dialog_leave_onboarding_title)) }
        AppDriver.click(activity, activity.getString(R.string.button_leave))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.loginFragment }
    }
}
