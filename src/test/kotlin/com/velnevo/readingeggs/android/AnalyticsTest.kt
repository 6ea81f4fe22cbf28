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
import timber.log.Timber

/** A parent's events reach the trackers ParentOnlyAnalyticsTracker hands them to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class AnalyticsTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ParentSession.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = ParentSession.stopBackend()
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
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ParentSession.logIn(activity, "tracked@example.com")
            assertTrue(synchronized(logged) { logged.any { it.startsWith("Firebase is tracking event") && "eventType=LOGIN," in it } })
        } finally {
            Timber.uproot(tree)
        }
    }
}
