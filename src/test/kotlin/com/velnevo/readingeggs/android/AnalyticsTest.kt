package com.velnevo.readingeggs.android

import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BackendServer
import timber.log.Timber

/** A parent's events reach the trackers ParentOnlyAnalyticsTracker hands them to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class AnalyticsTest {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendServer().start()
            System.setProperty("readingeggs.mobileApiBaseUrl", backend.mobileBaseUrl)
            System.setProperty("readingeggs.ssoBaseUrl", backend.ssoBaseUrl)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty("readingeggs.mobileApiBaseUrl")
            System.clearProperty("readingeggs.ssoBaseUrl")
        }
    }

    @Test
    fun parentLoginIsTrackedInFirebase() {
        // The trackers' own log lines are where the host can see an event handed to an SDK.
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(logged) { logged += message } }
        }
        Timber.plant(tree)
        try {
            backend.addParent("tracked@example.com", "secret-1")
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppDriver.idleUntil { activity.navController.currentDestination != null }
            activity.navController.navigate(R.id.loginFragment)
            AppDriver.idleUntil { AppDriver.textFields(activity).size == 2 }
            val (username, password) = AppDriver.textFields(activity)
            AppDriver.type(username, "tracked@example.com")
            AppDriver.type(password, "secret-1")
            AppDriver.click(activity, activity.getString(R.string.login_button))
            AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
            assertTrue(synchronized(logged) { logged.any { it.startsWith("Firebase is tracking event") && "eventType=LOGIN," in it } })
        } finally {
            Timber.uproot(tree)
        }
    }
}
