/*
 * Starts MainActivity cold against the shared backend and follows its navigation through the
 * intro. In one test the intro plays out on a new device. In the other, the test stores a session,
 * turns on a remote-config flag and stops the backend before the activity starts, so loading the
 * parent fails and the intro shows its error dialog.
 */
package com.velnevo.readingeggs.android

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The intro video plays to its end in the app's own player; a new device then goes on to the welcome screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class VideoIntroTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ParentSession.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = ParentSession.stopBackend()
    }

    @Test
    fun newDeviceGoesToWelcomeOnceTheIntroHasPlayed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.welcomeScreenFragment }
        // The intro sits directly below welcome on the back stack, so welcome was reached straight
        // from it.
        assertEquals(R.id.videoIntroBaseScreenFragment, activity.navController.previousBackStackEntry!!.destination.id)
    }

    /** A stored session whose parent can't be loaded at start: the intro's error dialog, whose OK ends the session for a new login. */
    @Test
    fun failedUserLoadShowsTheErrorDialogAndItsOkLeadsToLogin() {
        ParentSession.loggedInBefore("intro-failure@example.com")
        // Only a default: it holds while no fetched value replaces it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_usercentrics_consent_sync_enabled" to true))
        // Stopped after the session is stored, so the stored login remains and only the parent
        // load at start fails.
        ParentSession.backend.stop()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val title = activity.getString(R.string.video_intro_error_title)
        // Waits until some node of the activity carries the error title.
        AppDriver.idleUntil { AppDriver.nodes(activity).any { title in AppDriver.texts(it) } }
        // The dialog shows over the intro, which stays the current destination until OK is
        // pressed.
        assertEquals(R.id.videoIntroBaseScreenFragment, activity.navController.currentDestination!!.id)
        AppDriver.click(activity, activity.getString(R.string.button_ok))
        // The session is gone, so the intro goes on to the login screen of a device that has logged in before.
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.loginFragment }
    }
}
