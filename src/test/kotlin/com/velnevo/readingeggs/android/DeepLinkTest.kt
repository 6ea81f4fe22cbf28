package com.velnevo.readingeggs.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.BackendServer

/** Universal links: the manifest hands them to MainActivity, which opens their destination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class DeepLinkTest {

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

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun passwordResetLinkOpensTheResetScreenWithItsToken() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/password_resets/tok123/edit"))
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.resetPasswordFragment }
        assertEquals("tok123", activity.navController.currentBackStackEntry!!.arguments!!.getString("perishableToken"))
    }

    @Test
    fun webAppLinkOpenedAtHomeLoadsInTheHomeWebView() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_universal_links_enabled" to true))
        backend.addParent("linked@example.com", "secret-1")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        AppDriver.idleUntil { activity.navController.currentDestination != null }
        activity.navController.navigate(R.id.loginFragment)
        AppDriver.idleUntil { AppDriver.textFields(activity).size == 2 }
        val (username, password) = AppDriver.textFields(activity)
        AppDriver.type(username, "linked@example.com")
        AppDriver.type(password, "secret-1")
        AppDriver.click(activity, activity.getString(R.string.login_button))
        AppDriver.idleUntil { activity.currentFragment is HomeFragment }

        val url = "https://app.learning.example/parent_ui/reports"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        controller.newIntent(link)
        val webView = (activity.currentFragment as HomeFragment).binding!!.webView as WebView
        AppDriver.idleUntil { shadowOf(webView).lastLoadedUrl == url }
    }
}
