/*
 * Drives real logins through the UI against ParentSession's backend and checks the results from
 * outside the UI. The stored access token is parsed out of the app's shared preferences and tried
 * against the backend's parents endpoint. The cases are a good login, a wrong password, no
 * network, the token refresh worker after the access token has expired, and a refresh that fails
 * once the backend's clock is past the refresh token's life. The backend lives for the whole
 * class, so each test registers its own e-mail.
 */
package com.velnevo.readingeggs.android

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.velnevo.readingeggs.android.domain.workers.TokenRefresh
import com.velnevo.readingeggs.android.features.main.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Shadows.shadowOf

/** Logging in through the login screen against the backend replacement, and the token refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class LoginTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() = ParentSession.startBackend()

        @AfterClass @JvmStatic
        fun stopBackend() = ParentSession.stopBackend()
    }

    /**
     * Read through a getter, so every use returns the backend that ParentSession currently holds.
     */
    private val backend get() = ParentSession.backend

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The token is stored as JSON text under this key, and the regex takes the access_token value,
     * so {"access_token":"abc",...} gives "abc". The result is null when nothing is stored or
     * nothing matches.
     */
    private fun storedAccessToken(): String? =
        context.getSharedPreferences("com.velnevo.readingeggs.android.domain.storage.SharedPreferencesStorage", Context.MODE_PRIVATE)
            .getString("com.velnevo.readingeggs.android.domain.storage.userToken", null)
            ?.let { Regex("\"access_token\":\"([^\"]+)\"").find(it)?.groupValues?.get(1) }

    private fun logIn(email: String, password: String): MainActivity = logInWith(email, password).get()

    /**
     * setup() takes the activity through to resumed, and typeLogin then waits for the welcome
     * screen itself, so no wait is needed here.
     */
    private fun logInWith(email: String, password: String): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { ParentSession.typeLogin(it.get(), email, password) }

    /**
     * Returns only the HTTP status, 200 when the backend accepts the token for that parent and 401
     * once it has expired. The body is never read.
     */
    private fun parentStatus(parentId: String, token: String): Int {
        val connection = URL(backend.mobileBaseUrl + "parents/$parentId").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.responseCode
    }

    @Test
    fun goodLoginReachesHomeWithTheTokensStored() {
        val parentId = backend.addParent("good@example.com", "secret-1")
        val activity = logIn("good@example.com", "secret-1")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
        // Shows that the stored token is one the backend accepts for this parent, not just that
        // something was stored.
        assertEquals(200, parentStatus(parentId, storedAccessToken()!!))
    }

    @Test
    fun wrongPasswordShowsTheLoginError() {
        backend.addParent("wrong@example.com", "secret-1")
        val activity = logIn("wrong@example.com", "not-the-password")
        AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!
        assertEquals(activity.getString(R.string.message_login_failed), message.text.toString())
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
        // A rejected login leaves no token in storage.
        assertEquals(null, storedAccessToken())
    }

    @Test
    fun offlineLoginShowsTheNoConnectionDialogWhoseButtonReturnsToTheForm() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // A capabilities object with no capabilities is set on the active network before the form
        // is filled in, so the login attempt meets a network with none.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        ParentSession.typeLogin(activity, "offline@example.com", "secret-1")
        val dismiss = activity.getString(R.string.button_dismiss)
        AppDriver.idleUntil { AppDriver.nodes(activity).any { activity.getString(R.string.network_error_title) in AppDriver.texts(it) } }
        AppDriver.click(activity, dismiss)
        // Waiting for the dismiss text to disappear confirms that the dialog has closed before the
        // destination is checked.
        AppDriver.idleUntil { AppDriver.nodes(activity).none { dismiss in AppDriver.texts(it) } }
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
        assertEquals(null, storedAccessToken())
    }

    @Test
    fun refreshAfterTheAccessTokenExpiredGivesANewOne() {
        val parentId = backend.addParent("refresh@example.com", "secret-1")
        val activity = logIn("refresh@example.com", "secret-1")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
        val expired = storedAccessToken()!!
        // One second past the access token's life: the old token is now rejected, while the
        // refresh below still succeeds.
        backend.advanceClock(backend.accessTokenTtlSeconds + 1)
        assertEquals(401, parentStatus(parentId, expired))

        // The worker is enqueued directly, so the test does not depend on when the app schedules
        // its own refresh.
        val request = OneTimeWorkRequest.Builder(TokenRefresh::class.java).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        // The loop waits for any finished state and the next line asserts SUCCEEDED, so a failed
        // refresh shows as a wrong state rather than a wait that never ends.
        AppDriver.idleUntil { workManager.getWorkInfoById(request.id).get()?.state?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
        val refreshed = storedAccessToken()!!
        assertNotEquals(expired, refreshed)
        assertEquals(200, parentStatus(parentId, refreshed))
    }

    @Test
    fun failedRefreshEndsTheSessionWithTheExpiredDialog() {
        backend.addParent("expired@example.com", "secret-1")
        val controller = logInWith("expired@example.com", "secret-1")
        val activity = controller.get()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
        // Past the refresh token's life too: the refresh MainActivity schedules on resume fails.
        backend.advanceClock(31L * 24 * 3600)
        // The clock jump above is 31 × 24 × 3600 = 2,678,400 seconds. Pausing and resuming then
        // makes MainActivity schedule a refresh, which the backend rejects.
        controller.pause().resume()
        AppDriver.idleUntil { activity.errorDialog?.isShowing == true }
        val title = activity.errorDialog!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!
        assertEquals(activity.getString(R.string.your_session_expired_title), title.text.toString())
        // Ending the session also removes the stored token.
        assertEquals(null, storedAccessToken())
    }
}
