package com.velnevo.readingeggs.android

import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The intro video plays to its end in the app's own player; a new device then goes on to the welcome screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class VideoIntroTest {

    @Test
    fun newDeviceGoesToWelcomeOnceTheIntroHasPlayed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.welcomeScreenFragment }
        assertEquals(R.id.videoIntroBaseScreenFragment, activity.navController.previousBackStackEntry!!.destination.id)
    }
}
