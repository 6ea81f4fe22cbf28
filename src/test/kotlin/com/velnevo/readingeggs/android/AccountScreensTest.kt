package com.velnevo.readingeggs.android

import android.Manifest
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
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
    fun welcomePagerTrialOpensTheSignUpAndLogInTheLoginScreen() {
        val activity = start()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.welcomeScreenFragment }
        AppDriver.idleUntil { activity.showing(activity.getString(R.string.welcome_title_1)) && activity.showing(activity.getString(R.string.welcome_page_1)) }
        // No Play subscription on the host: the trial's subscription check leads to the sign-up.
        AppDriver.click(activity, "30-day FREE Trial")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.createAccountFragment }
        activity.navController.popBackStack()
        AppDriver.idleUntil { activity.showing("30-day FREE Trial") }
        AppDriver.click(activity, activity.getString(R.string.login_button))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.loginFragment }
    }

    @Test
    fun loginBackButtonReturnsToWelcome() {
        val activity = start()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.welcomeScreenFragment }
        activity.navController.navigate(R.id.loginFragment)
        AppDriver.idleUntil { activity.showing(activity.getString(R.string.login_forgot_password)) }
        AppDriver.nodes(activity).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back Button") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.welcomeScreenFragment }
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
        // Each field is looked up after the one before it has recomposed the screen.
        repeat(2) { AppDriver.type(AppDriver.textFields(activity)[it], "new-secret-2") }
        AppDriver.click(activity, activity.getString(R.string.button_save))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.resetPasswordResultFragment }
        assertNull(backend.passwordResetTokenFor("reset@example.com"))
    }

    /** Opens the login screen on a device with a camera it may use, and presses its QR button. */
    private fun openQrScan(): Pair<MainActivity, QrScanFragment> {
        CameraStandIn.install(ApplicationProvider.getApplicationContext())
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val activity = start()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_qr_scan_visible" to true))
        activity.navController.navigate(R.id.loginFragment)
        AppDriver.idleUntil { AppDriver.enabled(activity, activity.getString(R.string.login_scan_qr)) }
        AppDriver.click(activity, activity.getString(R.string.login_scan_qr))
        val login = activity.currentFragment as LoginFragment
        AppDriver.idleUntil { login.childFragmentManager.fragments.any { it is QrScanFragment && it.isResumed } }
        return activity to login.childFragmentManager.fragments.filterIsInstance<QrScanFragment>().single()
    }

    @Test
    fun scannedQrCodeLogsInWithItsCredentials() {
        backend.addParent("qr@example.com", "secret-1")
        val (activity, scan) = openQrScan()
        CameraStandIn.deliver(scan.scanner, CameraStandIn.qrFrame("https://qr%40example.com:secret-1@learnapp.example/qr_login"))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun aCodeForAnotherHostClosesTheScanWithTheLoginErrorAndTheButtonOpensItAgainUntilClosed() {
        val (activity, scan) = openQrScan()
        CameraStandIn.deliver(scan.scanner, CameraStandIn.qrFrame("https://user:pass@elsewhere.example/qr_login"))
        AppDriver.idleUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        assertEquals(activity.getString(R.string.message_login_failed), message.text.toString())
        val login = activity.currentFragment as LoginFragment
        AppDriver.idleUntil { login.childFragmentManager.fragments.none { it is QrScanFragment } }
        ShadowDialog.getLatestDialog().dismiss()
        AppDriver.click(activity, activity.getString(R.string.login_scan_qr))
        AppDriver.idleUntil { login.childFragmentManager.fragments.any { it is QrScanFragment && it.isResumed } }
        // The scanner's close button (its window comes after the activity's).
        AppDriver.nodes(activity).last { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back Button") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppDriver.idleUntil { login.childFragmentManager.fragments.none { it is QrScanFragment } }
    }

    @Test
    fun parentWithProgramSelectedLogsInToTheParentIntroductionAndSendsTheirDetails() {
        val parentId = backend.addParent("po-parent@example.com", "secret-1", onboardingState = Onboarding.COMPLETED_PROGRAM_SELECTION_PO)
        AppDriver.watchingFirebaseEvents { tracked ->
            val activity = logIn("po-parent@example.com", "secret-1")
            // The choices are the backend's sign-up sources.
            AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.personalisedOnboardingParentFragment && activity.showing("Friend or family") }
            val (first, last) = AppDriver.textFields(activity)
            AppDriver.type(first, "Pat")
            AppDriver.type(last, "Lee")
            AppDriver.click(activity, "Friend or family")
            AppDriver.click(activity, "Continue")
            AppDriver.idleUntil { !activity.showing("Tell us about you") && activity.showing("Log out") }
            AppDriver.idleUntil { backend.parentProfile(parentId)["last-name"] == "Lee" }
            assertEquals("Pat", backend.parentProfile(parentId)["first-name"])
            assertEquals(2, backend.parentProfile(parentId)["source-id"])
            AppDriver.idleUntil { tracked("PO_PARENT_DETAILS_ADDED") }
        }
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

    /** Back from the parent introduction returns to the login screen, which stays (its login is not taken again). */
    @Test
    fun backFromTheParentIntroductionStaysOnTheLoginScreen() {
        backend.addParent("po-back@example.com", "secret-1", onboardingState = Onboarding.COMPLETED_PROGRAM_SELECTION_PO)
        val activity = logIn("po-back@example.com", "secret-1")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.personalisedOnboardingParentFragment && activity.showing("Friend or family") }
        activity.onBackPressedDispatcher.onBackPressed()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.loginFragment && AppDriver.textFields(activity).size == 2 }
        AppDriver.idleUntil { true }
        assertEquals(R.id.loginFragment, activity.navController.currentDestination?.id)
    }
}
