/*
 * Drives a WebView for the home screen: it intercepts link loads, reacts to page start and finish,
 * and turns load and HTTP errors into analytics events, dialogs, a logout or a token refresh. The
 * host assigns homeFragment after construction, and almost every UI reaction goes through that
 * fragment and is skipped while it is null or gone. shouldOverrideUrlLoading hands each request to
 * handleUrlOverride, which tries deep-link resolution first, then the connectivity check, then a
 * base-URL rewrite. onPageStarted resets orientation and switches tracking SDKs on or off by path.
 * onPageFinished clears history on dashboards, prints SVG certificates, asks for permissions and
 * replays one queued deep link per finished page.
 */
package app.purchase

import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker
import analytics.SimpleAnalyticsEvent
import app.consent.ConsentManager
import app.consent.ServiceConsentFilter
import app.history.WebHistoryManager
import work.TokenRefreshScheduler
import timber.log.Timber
import app.notify.ReviewRequester
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.signup.util.SignUpUtils
import app.session2.PreferencesStorage
import app.subscription.NextGenSsoSessionManager
import app.subscription.UserRepository
import app.tasks.CancelableRunnable
import app.ui.isFragmentGone
import androidx.work.WorkManager
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.HttpURLConnection
import java.util.Timer
import kotlinx.coroutines.launch

/**
 * The constructor dependencies are kept as public properties, except firebaseCrashlytics, which is
 * only a constructor parameter and is not stored.
 */
class AppWebViewClient(
    val webHistoryManager: WebHistoryManager,
    val analyticsManager: ParentOnlyAnalyticsTracker,
    val userRepository: UserRepository,
    val workManager: WorkManager,
    firebaseCrashlytics: FirebaseCrashlytics,
    val remoteConfig: RemoteConfigRepository,
    val sharedPreferencesStorage: PreferencesStorage,
    val networkMonitoringUtil: NetworkMonitor,
    val inAppReviewHelper: ReviewRequester,
) : WebViewClient() {

    /**
     * Must be assigned before callbacks can show dialogs, route action links or touch the layout;
     * every use either goes through ?. or returns early when it is null.
     */
    var homeFragment: HomeFragment? = null
    var fragmentActivity: FragmentActivity? = null
    /**
     * currentUri is the last non-null URI given to handleUrlOverride, recorded before deep-link
     * resolution; currentUrl is the last URL reported by doUpdateVisitedHistory, including
     * reloads.
     */
    var currentUri: Uri? = null
    var currentUrl: String? = null
    /**
     * Once set, studentReportsScheduled stays true for the life of this client, because nothing in
     * this class resets it.
     */
    var studentReportsScheduled = false
    var certificatesScheduled = false

    /**
     * webviewBaseUrl is the prefix for the student_logout and students/…/dashboard checks and for
     * deep-link resolution; defaultWebviewBaseUrl is only compared against it for the host rewrite
     * in handleUrlOverride.
     */
    val webviewBaseUrl = "https://app.lessons.example/"
    val defaultWebviewBaseUrl = "https://app.lessons.example/"

    /**
     * This legacy callback carries no main-frame flag, so every reported failure is tracked as
     * WEBVIEW_CRASHED and also opens the no-connection dialog; the failing URL is cut to 100
     * characters, with an empty value when it is null.
     */
    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        val params = mapOf(
            "url" to (failingUrl?.take(100) ?: "")
        )
        analyticsManager.track(
            SimpleAnalyticsEvent(
                AnalyticsEventType.WEBVIEW_CRASHED,
                params
            )
        )

        homeFragment?.showNoConnectionDialog()
    }

    /**
     * This callback also fires for subresources, so the dialog is limited to main-frame failures
     * while analytics records every failure; the url key is left out when request is null.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) {
            homeFragment?.showNoConnectionDialog()
        }
        val params = mutableMapOf<String, String>()
        if (request != null) {
            params["url"] = request.url.toString().take(100)
        }
        analyticsManager.track(
            SimpleAnalyticsEvent(
                AnalyticsEventType.WEBVIEW_CRASHED,
                params
            )
        )
    }

    /**
     * Ends the session first, then hides the WebView and shows a dialog that cannot be cancelled,
     * whose only button goes to DialogClickHandler(this, 0); with a null view only the logout
     * happens. The cast requires userRepository to be a NextGenSsoSessionManager.
     */
    fun showLoadErrorDialog(view: WebView?) {
        (userRepository as NextGenSsoSessionManager).logout()
        view?.also { webview ->
            webview.visibility = View.GONE
            MaterialAlertDialogBuilder(webview.context)
                .setTitle(R.string.load_error_title)
                .setMessage(R.string.load_error_message)
                .setCancelable(false)
                .setPositiveButton(R.string.load_error_ok, DialogClickHandler(this, 0))
                .show()
        }
    }

    /**
     * Returns true when the load is handled here and the WebView must not load it, and false to
     * let the WebView continue. The order matters: the logout marker and currentUri are set before
     * resolution, and a resolved action link returns before the online check runs.
     */
    fun handleUrlOverride(view: WebView?, uri: Uri?): Boolean {
        uri ?: return false
        val url = uri.toString()
        // The flag set here is read once by onPageFinished, which clears history on the next
        // finished page and then resets it.
        if (url.startsWith("${webviewBaseUrl}student_logout")) {
            webHistoryManager.isUserOnStudentDashboard = true
        }
        currentUri = uri
        // A non-null result marks an app action. Unknown actions are only logged and still passed
        // on. The return value comes from handleActionLink, or is false when no fragment is
        // attached.
        val parsedUri = SignUpUtils.resolveDeepLink(uri, webviewBaseUrl, remoteConfig)
        parsedUri?.let {
            if (it.action == ActionLinkType.UNKNOWN) {
                Timber.w("Received a custom action that wasn't recognized: $uri")
            }
            return homeFragment?.handleActionLink(it) ?: return false
        }
        // When offline, the navigation is cancelled by returning true instead of letting the
        // WebView try the load.
        if (!networkMonitoringUtil.isOnline()) {
            homeFragment?.showNoConnectionDialog()
            return true
        }
        // This runs only when the two base URLs differ. Example: a link containing the default
        // base has that first occurrence replaced by the preference base and is loaded directly,
        // and returning true cancels the original request.
        if (defaultWebviewBaseUrl != webviewBaseUrl &&
            uri.toString().contains(defaultWebviewBaseUrl)) {
            val baseUrlDefault = defaultWebviewBaseUrl
            val baseUrlPreference = webviewBaseUrl
            val modifiedUrl = uri.toString().replaceFirst(baseUrlDefault, baseUrlPreference)
            view?.loadUrl(modifiedUrl)
            return true
        }
        uri.isAbsolute
        return false
    }

    /**
     * Runs on every history update, including reloads.
     */
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        currentUrl = url
        if (url?.contains("certificates") == true) {
            // Each matching update creates its own Timer, which runs CertificatesTimerTask(this,
            // isReload) after 5000 ms and then every 5000 ms.
            Timer().schedule(CertificatesTimerTask(this, isReload), 5000, 5000)
        }
        // Because of the flag, only the first student-reports URL this client sees posts the
        // runnable, 5000 ms later on the main thread.
        if (url?.contains("student-reports") == true && !studentReportsScheduled) {
            studentReportsScheduled = true
            Handler(Looper.getMainLooper()).postDelayed(CancelableRunnable(this, 25), 5000)
        }
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // History is cleared when the URL is a student dashboard (base + students/42/dashboard,
        // for example) or when handleUrlOverride saw student_logout. Because || short-circuits,
        // the also() reset only runs when the URL test is false, and a null URL leaves the flag
        // untouched.
        val clearHistory =
            if (url == null) false else {
                val isUserOnStudentDashboard = url.startsWith("${webviewBaseUrl}students/") &&
                        url.endsWith("dashboard")
                isUserOnStudentDashboard || webHistoryManager.isUserOnStudentDashboard.also {
                    webHistoryManager.isUserOnStudentDashboard = false
                }
            }

        if (clearHistory) {
            view?.clearHistory()
        }

        // Copying into a local value lets the nullable var smart-cast for the rest of the method.
        val homeFragment = homeFragment

        if (homeFragment == null || homeFragment.isFragmentGone()) {
            return
        }

        if (url.isNullOrEmpty()) return

        val webViewUri = url.toUri()

        // A page whose last path segment ends in .svg, in any letter case, is treated as a
        // printable certificate rather than a normal page.
        val isPrintCertificate = webViewUri.lastPathSegment?.endsWith(".svg", true) == true

        if (isPrintCertificate) {
            val printManager: PrintManager =
                homeFragment.requireActivity().getSystemService(Context.PRINT_SERVICE) as PrintManager

            // Example: segment 123.svg gives a job name ending in "Certificate #123". The same
            // name is used to find a print job that is already running.
            val jobName = "${homeFragment.getString(R.string.print_certificate_file_name)} Certificate #" +
                    "${webViewUri.lastPathSegment?.removeSuffix(".svg")}"

            // Prevent displaying multiple print dialogs when the print action is triggered multiple times.
            val alreadyPrinting = printManager.printJobs.any { it.info.label == jobName && !it.isCancelled }

            // Two guards apply: an existing job with this label that is not cancelled, and the
            // printing flag of the delegate stored in webViewLoadHelper. checkNotNull throws if
            // binding is null here.
            if (!alreadyPrinting && homeFragment.webViewLoadHelper?.printing != true) {
                val printAdapter = checkNotNull(homeFragment.binding).webView.createPrintDocumentAdapter(jobName)
                val printAdapterDelegate =
                    PrintAdapterDelegate().apply {
                        delegate = printAdapter
                        onFinished = HomeWebViewLambda(homeFragment, 0)
                    }
                homeFragment.webViewLoadHelper = printAdapterDelegate
                printManager.print(jobName, printAdapterDelegate, PrintAttributes.Builder().build())
            }
        } else {
            // An OpenID Connect auth page is treated as signed out: the app logs out, and
            // navigates to the launcher only if home is the current back-stack destination.
            if (webViewUri.path?.endsWith("/protocol/openid-connect/auth") == true) {
                (homeFragment.userRepository as NextGenSsoSessionManager).logout()
                // Raw navigation destination ids
                val currentEntry = homeFragment.findNavController().currentBackStackEntry
                if (currentEntry != null && currentEntry.destination.id == R.id.homeFragment) {
                    homeFragment.findNavController().navigate(R.id.action_homeFragment_to_launcherFragment, null)
                }
            } else {
                // Every other non-certificate page refreshes the parent session in the fragment's
                // lifecycleScope, so the coroutine is cancelled when that lifecycle is destroyed.
                homeFragment.lifecycleScope.launch {
                    homeFragment.updateParentSession()
                }
                // Dashboard and signup-complete pages request permissions. Parents on API 33+ also
                // ask for notifications and exact alarms; everyone else asks only for the two
                // audio permissions. Only denied ones are passed on, so the launcher can receive
                // an empty array.
                if (webViewUri.lastPathSegment == "dashboard" || webViewUri.lastPathSegment == "signup-complete") {
                    val requestedPermissions =
                        if (Build.VERSION.SDK_INT >= 33 &&
                            (homeFragment.userRepository as NextGenSsoSessionManager).user?.type == "parent"
                        ) {
                            arrayOf(
                                "android.permission.POST_NOTIFICATIONS",
                                "android.permission.RECORD_AUDIO",
                                "android.permission.MODIFY_AUDIO_SETTINGS",
                                "android.permission.SCHEDULE_EXACT_ALARM"
                            )
                        } else {
                            arrayOf(
                                "android.permission.RECORD_AUDIO",
                                "android.permission.MODIFY_AUDIO_SETTINGS"
                            )
                        }
                    val missingPermissions = requestedPermissions.filter {
                        ContextCompat.checkSelfPermission(homeFragment.requireContext(), it) ==
                                PackageManager.PERMISSION_DENIED
                    }.toTypedArray()
                    homeFragment.activityResultLauncher.launch(missingPermissions)
                }
            }
        }

        // Pending deep links are replayed one per finished page, and the first is removed before
        // it is handled. While links are queued, the progress bar and WebView visibility are left
        // as they are.
        if (homeFragment.deepLinkManager.pendingLinks.isNotEmpty()) {
            val deepLink = homeFragment.deepLinkManager.pendingLinks.removeFirstOrNull()
            if (deepLink != null) {
                val action = deepLink.action
                val link = deepLink.url
                // A link with an action is tracked (URL cut to 100 characters) and routed by user
                // type; a link without one is simply loaded.
                if (!action.isNullOrEmpty()) {
                    homeFragment.analyticsManager.track(
                        SimpleAnalyticsEvent(
                            AnalyticsEventType.APP_OPENED_UNIVERSAL_LINK_IN_WEB_VIEW,
                            mapOf("URL" to link.take(100))
                        )
                    )
                    val role = (homeFragment.userRepository as NextGenSsoSessionManager).user?.type
                    if (role == "parent") {
                        if (action == "navigate_to_url") {
                            homeFragment.maybeLoadUrlInWebview(link)
                        } else if (action == "navigate_to_student_url") {
                            val user = (homeFragment.userRepository as NextGenSsoSessionManager).user
                            if (user != null) {
                                val studentIds = user.children
                                if (studentIds != null && studentIds.isNotEmpty()) {
                                    val studentId = (homeFragment.userRepository as NextGenSsoSessionManager)
                                        .user?.children?.first()
                                    homeFragment.maybeLoadUrlInWebview("https://app.lessons.example/parent/student_logins/$studentId")
                                }
                            }
                        }
                    } else if (role == "student") {
                        if (action == "navigate_to_url") {
                            // A student link is loaded only when webViewStateSaved is true, and
                            // then the rest of the queue is discarded. Otherwise a toast is shown,
                            // and the queue is kept only while the impersonation preference is
                            // true, so a later page can retry.
                            if (homeFragment.webViewStateSaved) {
                                homeFragment.maybeLoadUrlInWebview(link)
                                homeFragment.deepLinkManager.pendingLinks.clear()
                            } else {
                                Toast.makeText(homeFragment.context, R.string.certificate_download_failed, Toast.LENGTH_LONG).show()
                                if (!homeFragment.sharedPreferencesStorage.sharedPreferences.getBoolean(
                                        "com.velnevo.readingeggs.android.domain.parent_impersonating_student",
                                        false
                                    )
                                ) {
                                    homeFragment.deepLinkManager.pendingLinks.clear()
                                }
                            }
                        } else if (action == "navigate_to_student_url") {
                            homeFragment.deepLinkManager.pendingLinks.clear()
                        }
                    } else {
                        // Any other or missing user type discards the whole queue.
                        homeFragment.deepLinkManager.pendingLinks.clear()
                    }
                } else {
                    homeFragment.maybeLoadUrlInWebview(link)
                }
            }
        } else {
            // With no pending links the page is revealed: the spinner is hidden and the WebView is
            // shown.
            checkNotNull(homeFragment.binding).progressBar.isGone = true
            checkNotNull(homeFragment.binding).webView.isVisible = true
        }
        // Runs after every finished page that gets past the early returns, whichever branch was
        // taken above.
        homeFragment.cookieManager.flush()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        val homeFragment = homeFragment
        Timber.d("Webview started to load: $url")

        // UI work is skipped while the fragment is null or gone; only the log line above runs
        // then.
        if (homeFragment != null && homeFragment.isFragmentGone().not()) {
            Timber.d("==== url started = $url")
            checkNotNull(homeFragment.binding).progressBar.isVisible = true

            val activity = homeFragment.activity
            if (activity != null) {
                if (activity is MainActivity) {
                    val backgroundMusicPlayer = (activity as MainActivity).backgroundMusicPlayer
                    // Background music is stopped once when a load starts and stays disabled.
                    if (backgroundMusicPlayer.isEnabled) {
                        backgroundMusicPlayer.isEnabled = false
                        backgroundMusicPlayer.stop()
                    }
                }
                url?.let {
                    val path = it.toUri().pathSegments

                    val supportedOrientations =
                        homeFragment.resources.getStringArray(R.array.supported_orientations)
                    supportedOrientations.sort()
                    // Each page load resets the requested orientation to unspecified.
                    activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED

                    // containsAll ignores order and position, so any path with both segments
                    // counts as a parent dashboard. These pages enable attribution and reload
                    // feature flags; every other page disables advertising identifiers and stops
                    // attribution.
                    if (path.containsAll(listOf("parent", "dashboard")) || path.containsAll(
                            listOf("parent_ui", "dashboard")
                        )
                    ) {
                        // When the consent feature is on, each SDK starts only inside its own
                        // consent callback; otherwise both run at once. The cast requires
                        // dialogHelper to be a ConsentManager.
                        if (homeFragment.firebaseRemoteConfigRepository.isUsercentricsEnabled()) {
                            (homeFragment.dialogHelper as ConsentManager).requestConsent (
                                ServiceConsentFilter.APPSFLYER_SDK
                            ) { consent -> if (consent) {
                                homeFragment.appsFlyerLib.setDisableAdvertisingIdentifiers(false)
                                homeFragment.appsFlyerLib.start(homeFragment.requireActivity())
                            } }

                            (homeFragment.dialogHelper as ConsentManager).requestConsent (
                                ServiceConsentFilter.POSTHOG
                            ) { consent -> if (consent) {
                                homeFragment.postHogInterface.reloadFeatureFlags()
                            } }
                        } else {
                            homeFragment.appsFlyerLib.setDisableAdvertisingIdentifiers(false)
                            // When the SDK reports it is stopped, stop is called with false before
                            // start.
                            if (homeFragment.appsFlyerLib.isStopped()) {
                                homeFragment.appsFlyerLib.stop(false, homeFragment.requireActivity())
                            }
                            homeFragment.appsFlyerLib.start(homeFragment.requireActivity())
                            homeFragment.postHogInterface.reloadFeatureFlags()
                        }
                    } else {
                        homeFragment.appsFlyerLib.setDisableAdvertisingIdentifiers(true)
                        homeFragment.appsFlyerLib.stop(true, homeFragment.requireActivity())
                        homeFragment.postHogInterface.reloadFeatureFlags()
                    }
                }
            }
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?,
    ) {
        // Credentials are used only when the string splits into exactly two parts around a colon;
        // otherwise the default handling runs.
        val credentials = "".split(":").toTypedArray()
        if (credentials.size == 2) {
            handler?.proceed(credentials[0], credentials[1])
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, response)
        request ?: return
        response ?: return
        val homeFragment = homeFragment

        // Only errors for the URL currently shown in the view are handled; errors for other
        // requests return silently after the super call.
        if (request.url?.toString() == view?.url) {

            when (response.statusCode) {
                HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_UNAUTHORIZED -> {

                    // On 400/401, /oauth/session ends the session through showLoadErrorDialog. Any
                    // other URL schedules a token refresh with no delay, and its work state is
                    // observed with observeForever, which has no lifecycle owner, to reload the
                    // view.
                    if (request.url.path == "/oauth/session") {
                        showLoadErrorDialog(view)
                    } else {
                        val operationState = TokenRefreshScheduler.schedule(workManager, 0L).state
                        operationState.observeForever(ObserverAdapter { view?.reload() })
                    }
                }
                else -> {

                    // Other status codes: the dialog appears only for the main frame, and the
                    // event uses the upper-case URL key, unlike the lower-case key in
                    // onReceivedError.
                    if (request.isForMainFrame) {
                        homeFragment?.showNoConnectionDialog()
                    }
                    val params = mapOf("URL" to (request.url.toString().take(100)))
                    analyticsManager.track(
                        SimpleAnalyticsEvent(
                            AnalyticsEventType.WEBVIEW_CRASHED,
                            params
                        )
                    )
                }
            }
        }
    }

    /**
     * Every navigation decision goes through handleUrlOverride, with a null request treated as not
     * handled.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Timber.i("shouldOverrideUrlLoading - url: ${request?.url}")
        return handleUrlOverride(view, request?.url)
    }
}
