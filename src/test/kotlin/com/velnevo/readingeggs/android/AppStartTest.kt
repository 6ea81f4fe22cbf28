/*
 * Starts the app under Robolectric with TestBaseApplication and checks two things in order: the
 * application's start queued the unique "RefreshSubscriptionDetails" work, and MainActivity's
 * navigation lands on the video intro. The activity is moved through its lifecycle by hand, so the
 * destination can be read between start and resume. AppDriver's idling loop lets queued
 * main-thread work run before each check.
 */
package com.velnevo.readingeggs.android

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app starts from its manifest: BaseApplication, then MainActivity showing its first screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class AppStartTest {

    @Test
    fun startsFromTheManifestAndShowsTheVideoIntro() {
        // BaseApplication.onCreate has run whole: it scheduled its work through its own configuration.
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // get() blocks on WorkManager's future, and a non-empty list means work was enqueued under
        // that unique name at least once.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("RefreshSubscriptionDetails").get().isNotEmpty())

        // Checked before resuming: once resumed, the host's player plays the short intro out at once.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val activity = controller.get()
        // The navigation graph's first destination is set after create, so the test waits for it
        // rather than reading a null destination.
        AppDriver.idleUntil { activity.navController.currentDestination != null }
        assertEquals(R.id.videoIntroBaseScreenFragment, activity.navController.currentDestination!!.id)
        // Completing the lifecycle then shows that the resumed screen draws something:
        // AppDriver.nodes must find at least one node.
        controller.postCreate(null).resume().visible()
        assertTrue(AppDriver.nodes(activity).isNotEmpty())
    }
}
