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
        AppDriver.watchingFirebaseEvents { tracked ->
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ParentSession.logIn(activity, "tracked@example.com")
            assertTrue(tracked("LOGIN"))
        }
    }
}
