/*
 * Runs a consent scenario end to end against ParentSession's backend, which is started once for
 * the class. A first session logs a parent in and closes, and a remote config default then turns
 * consent management on. A second start goes through the intro to the consent banner, where the
 * test denies everything. The test ends by taking the PostHog client out of the Hilt app component
 * and checking that it was opted out.
 */
package com.velnevo.readingeggs.android

import androidx.test.core.app.ApplicationProvider
import app.inject.AppComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.posthog.PostHogInterface
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With consent management on, a logged-in parent's next start asks for consent and passes the answer to the SDKs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class ConsentTest {

    companion object {
        /**
         * Started once before the class and stopped after it, so every test here shares one
         * backend and the base-URL system properties it sets.
         */
        @BeforeClass @JvmStatic fun startBackend() = ParentSession.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = ParentSession.stopBackend()
    }

    @Test
    fun deniedConsentOptsPostHogOutAndTheParentGoesHome() {
        ParentSession.loggedInBefore("consent@example.com")

        // This default is set after the earlier session has closed, so it is in place for the
        // start that follows.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_usercentrics_enabled" to true))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The start fetched the consent settings from the backend and configured the consent SDK.
        AppDriver.idleUntil { runCatching { Usercentrics.getInstance() }.isSuccess }
        // The intro video cannot play on the host: its end is where the fragment goes on.
        AppDriver.idleUntil { activity.currentFragment is VideoIntroFragment }
        (activity.currentFragment as VideoIntroFragment).navigateToStartDestination()
        // The banner is reached through its static showing field, and waiting for it orders
        // denyAll after the banner has appeared.
        AppDriver.idleUntil { UsercentricsBanner.showing != null }
        UsercentricsBanner.showing!!.denyAll()

        // Denying consent does not block the way in: the parent still reaches home.
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // Hilt's generated application implements GeneratedComponentManager, and the cast yields
        // the AppComponent whose postHogProvider hands out the app's PostHog client.
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        assertTrue((component.postHogProvider.get() as PostHogInterface).isOptOut())
    }
}
