/*
 * Sends a launch intent that asks for a student URL and checks the full URL MainActivity builds
 * into pendingUrl, with no remote fetch done first.
 */
package com.velnevo.readingeggs.android

import android.content.Intent
import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The defaults in res/xml/default_config.xml are what the app reads before any fetch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class RemoteConfigDefaultsTest {

    @Test
    fun studentLinkIsBuiltFromTheDefaultImpersonationUrl() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val open = Intent(Intent.ACTION_MAIN)
            .putExtra("action", "navigate_to_student_url")
            .putExtra("url", "/reading/map")
        controller.newIntent(open)
        // The path "/reading/map" is URL-encoded into the redirect parameter as
        // "%2Freading%2Fmap".
        assertEquals("https://learning.example/students//impersonate?redirect=%2Freading%2Fmap", MainActivity.pendingUrl)
    }
}
