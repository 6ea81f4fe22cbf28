/*
 * Covers the routes by which a link reaches MainActivity: web URLs that the manifest resolves to
 * it, campaign extras on a launch intent, AppsFlyer deep-link callbacks, and e-mail tracking links
 * that must be followed through a redirect. Most tests first check that the package manager
 * resolves the intent to MainActivity. They then deliver the intent through buildActivity or
 * newIntent and wait for a navigation destination or for the home WebView's last loaded URL. The
 * redirect test points the app at a MockWebServer through a system property and finds failures in
 * Crashlytics' stored reports.
 */
package com.velnevo.readingeggs.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.main.MainActivity
import deeplink.DeepLinkData
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Universal links: the manifest hands them to MainActivity, which opens their destination (an e-mail's link through its redirect). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class DeepLinkTest {

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = ParentSession.startBackend()
        @AfterClass @JvmStatic fun stopBackend() = ParentSession.stopBackend()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun passwordResetLinkOpensTheResetScreenWithItsToken() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/password_resets/tok123/edit"))
        // resolveActivity with flags 0 checks that the manifest's intent filters match this https
        // link. A null result fails here on the !!.
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.resetPasswordFragment }
        // The path segment after password_resets becomes the destination's perishableToken
        // argument: "/password_resets/tok123/edit" gives "tok123".
        assertEquals("tok123", activity.navController.currentBackStackEntry!!.arguments!!.getString("perishableToken"))
    }

    @Test
    fun webAppLinkOpenedAtHomeLoadsInTheHomeWebView() {
        // The flag is set before the activity is built, so the start that follows reads it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_universal_links_enabled" to true))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        ParentSession.logIn(activity, "linked@example.com")

        val url = "https://app.learning.example/parent_ui/reports"
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // newIntent hands the link to the activity that is already running and showing home, as
        // happens when a link is opened while the app is in front.
        controller.newIntent(link)
        // Read straight after newIntent: logIn has already waited for home, so the current
        // fragment is HomeFragment.
        val webView = (activity.currentFragment as HomeFragment).binding!!.webView as WebView
        AppDriver.idleUntil { shadowOf(webView).lastLoadedUrl == url }
    }

    @Test
    fun campaignLinkTappedWhileLoggedOutOpensWhenHomeAsksForIt() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        AppDriver.idleUntil { activity.navController.currentDestination != null }
        val url = "https://app.learning.example/parent_ui/reports"
        // The campaign extras arrive before any parent has logged in, so the link is held until
        // home asks for it.
        controller.newIntent(Intent(Intent.ACTION_MAIN).putExtra("cid", "spring").putExtra("action", "navigate_to_url").putExtra("url", url))
        ParentSession.logIn(activity, "campaign@example.com")
        val home = activity.currentFragment as HomeFragment
        val dashboard = Uri.parse("${home.homeWebViewClient.webviewBaseUrl}home?action=parent_dashboard")
        // Home's page asks for the kept link: it loads, and the page's own request is cancelled.
        assertTrue(home.homeWebViewClient.handleUrlOverride(null, dashboard))
        assertEquals(url, shadowOf(home.binding!!.webView as WebView).lastLoadedUrl)
    }

    @Test
    fun appsFlyerLinkWithoutAnActionIsQueuedAndOneWithoutATargetIsIgnored() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val url = "https://app.learning.example/parent_ui/reports"
        // Carries only deep_link_sub1, a URL with no action, and is queued with a null action.
        activity.onDeepLinking(DeepLinkResult(DeepLink.values(JSONObject().put("deep_link_sub1", url)), null))
        // Carries only deep_link_value, an action with no URL, and leaves the queue as it was.
        activity.onDeepLinking(DeepLinkResult(DeepLink.values(JSONObject().put("deep_link_value", "navigate_to_url")), null))
        // Exactly one entry is pending, so the second result added nothing.
        assertEquals(listOf(DeepLinkData(null, url)), activity.deepLinkManager.pendingLinks.toList())
    }

    /** Whether Crashlytics has stored a non-fatal report naming [text] in the app's files. */
    private fun reported(text: String) =
        context.filesDir.walk().any { it.isFile && text in it.readText(Charsets.ISO_8859_1) }

    @Test
    fun emailLinkOpensThePageItRedirectsToAndAWrongHostOrNoRedirectIsReported() {
        // The three queued responses are used in order by the three links opened below: a redirect
        // to the expected host, a redirect to another host, and a plain 200 with no redirect.
        val links = MockWebServer()
        val target = "https://app.learning-service.example/parent_ui/reports"
        links.enqueue(MockResponse().setResponseCode(302).setHeader("Location", target))
        links.enqueue(MockResponse().setResponseCode(302).setHeader("Location", "https://elsewhere.example/offer"))
        links.enqueue(MockResponse().setResponseCode(200))
        links.start()
        // Points the app's redirect lookup at the mock server. The finally block clears it, so
        // later tests do not reach a stopped server.
        System.setProperty("readingeggs.redirectLinkBaseUrl", links.url("/").toString())
        try {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("is_universal_links_enabled" to true))
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            ParentSession.logIn(activity, "emailed@example.com")

            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://links.learning.example/ls/click?upn=abc"))
            assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
            controller.newIntent(link)
            val webView = (activity.currentFragment as HomeFragment).binding!!.webView as WebView
            AppDriver.idleUntil { shadowOf(webView).lastLoadedUrl == target }
            // The app asked the mock server for the tracking link's path and query, unchanged.
            assertEquals("/ls/click?upn=abc", links.takeRequest().path)

            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.learning.example/ls/click?upn=other")))
            // reported walks filesDir recursively and decodes each file as ISO-8859-1, which maps
            // every byte to a character, so binary report files are searched without decoding
            // errors.
            AppDriver.idleUntil { reported("DeepLinkRedirectURIHasWrongHostException") }
            // The redirect to another host was not loaded: the web view still shows the first
            // target.
            assertEquals(target, shadowOf(webView).lastLoadedUrl)

            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.learning.example/ls/click?upn=plain")))
            AppDriver.idleUntil { reported("DeepLinkURIDidNotRedirectException") }
            // A link that does not redirect also leaves the earlier page in place.
            assertEquals(target, shadowOf(webView).lastLoadedUrl)
        } finally {
            // Clearing the property and shutting the server down run even when an assertion above
            // fails.
            System.clearProperty("readingeggs.redirectLinkBaseUrl")
            links.shutdown()
        }
    }
}
