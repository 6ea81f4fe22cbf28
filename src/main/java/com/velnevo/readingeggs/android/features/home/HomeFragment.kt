/*
 * Hosts the home screen's WebView and routes in-app links from its pages to native actions.
 * Attaching resolves the dependency component and fills every lateinit field, so nothing injected
 * may be read before onAttach. onCreateView builds the binding by hand and onViewCreated sets up
 * the WebView, then shows either the restored page or the destination from the navigation
 * arguments. Links resolved by maybeLoadUrlInWebview, or raised by the web client, go through
 * handleActionLink, which logs out, navigates, starts external apps or shows dialogs. The binding
 * exists only from onCreateView to onDestroyView, and page state crosses recreation through the
 * webViewState bundle.
 */
package com.velnevo.readingeggs.android.features.home

import androidx.appcompat.app.AlertDialog
import app.ui.isFragmentGone
import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker
import analytics.SimpleAnalyticsEvent
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleEventObserver
import com.appsflyer.AppsFlyerLib
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.PermissionResultCallback
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.internal.GeneratedComponentManager
import android.content.ContextWrapper
import dagger.hilt.android.internal.managers.FragmentComponentManager
import composition.ComposableContent
import config.ApiConfigManager
import app.consent.ConsentManager
import com.velnevo.readingeggs.android.databinding.FragmentHomeBinding
import deeplink.DeepLinkManager
import app.inject.AppComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.internal.Preconditions
import app.purchase.ActionLink
import app.purchase.AppInfoBridge
import app.purchase.AppWebViewClient
import app.purchase.DismissClickListener
import app.purchase.HomeAnalyticsLambda
import app.purchase.HomeDialogClickListener
import app.purchase.HomeFragmentCoroutine
import app.inject.ActivityComponentImpl
import app.purchase.JsDialogChromeClient
import app.purchase.HomeToVideoIntroAction
import app.purchase.ObserverAdapter
import app.purchase.PrintAdapterDelegate
import app.session.SessionJobBuilder
import app.purchase.HomeFragmentArgs
import kotlinx.coroutines.launch
import app.signup.util.SignUpUtils
import listeners.HomeEntryListener
import timber.log.Timber
import app.events.EventLiveData
import app.notify.NetworkMonitor
import app.notify.NotificationScheduler
import app.remoteconfig.RemoteConfigRepository
import app.compose.ScreenContentLambda
import app.session2.PreferencesStorage
import app.session2.SessionCookieManager
import com.posthog.PostHogInterface
import dagger.hilt.android.flags.FragmentGetContextFix
import app.subscription.NextGenSsoSessionManager

/**
 * Implements GeneratedComponentManager so the dependency component can be reached through this
 * fragment, and View.OnClickListener so the no-connection dialog can call back into onClick to
 * retry.
 */
class HomeFragment :
    Fragment(),
    View.OnClickListener,
    GeneratedComponentManager<Any> {

    var webViewStateSaved: Boolean = false
    var webViewLoadHelper: PrintAdapterDelegate? = null

    /**
     * Wraps the host context; created at most once by initContextIfNeeded and handed out by
     * getContext, so lookups made through this fragment's context reach its component.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Taken from FragmentGetContextFix when the wrapper is created; when true, getContext keeps
     * returning the wrapper even after super.getContext() has become null.
     */
    var contextAttached = false

    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    @Volatile
    var generatedComponentHolder: FragmentComponentManager? = null

    /**
     * Every lateinit field in this block is assigned in injectMembers; reading one before onAttach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var apiConfigManager: ApiConfigManager
    lateinit var analyticsManager: ParentOnlyAnalyticsTracker
    lateinit var sharedPreferencesHelper: SessionJobBuilder
    lateinit var appEventLogger: SessionCookieManager
    lateinit var userRepository: NextGenSsoSessionManager
    lateinit var firebaseCrashlytics: FirebaseCrashlytics
    lateinit var firebaseRemoteConfigRepository: RemoteConfigRepository
    lateinit var homeWebChromeClient: JsDialogChromeClient
    lateinit var homeWebViewClient: AppWebViewClient
    lateinit var cookieManager: CookieManager
    lateinit var networkMonitoringUtil: NetworkMonitor
    lateinit var dialogHelper: ConsentManager
    lateinit var appsFlyerLib: AppsFlyerLib
    lateinit var postHogInterface: PostHogInterface
    lateinit var sharedPreferencesStorage: PreferencesStorage
    lateinit var deepLinkManager: DeepLinkManager
    lateinit var notificationManager: NotificationManager

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access in this class
     * relies on being called inside that window.
     */
    var binding: FragmentHomeBinding? = null

    /**
     * Holds the last dialog built by showNoConnectionDialog, so a second one is not stacked while
     * it is showing and onClick can dismiss it.
     */
    var dialog: Dialog? = null

    /**
     * Guards the one-time creation of generatedComponentHolder.
     */
    val componentLock = Any()
    /**
     * Makes injectMembers run once, since both onAttach overloads call it on the same attach.
     */
    var injected = false

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    val activityResultLauncher =
        registerForActivityResult(
            RequestMultiplePermissions(),
            PermissionResultCallback(this, 14) as androidx.activity.result.ActivityResultCallback<Map<String, Boolean>>,
        )

    /**
     * Filled by WebView.saveState in onDestroyView and written to outState under "webViewState";
     * onCreateView and onViewCreated read it back under the same key.
     */
    val webViewState = Bundle()

    /**
     * The context wrapper is prepared before injection, and both steps are guarded, so repeated
     * attach callbacks only ever do the work once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextIfNeeded()
        injectMembers()
    }

    /**
     * The check lets a first attach through, or a reattach to the same activity, because
     * componentContext is created once and would otherwise still point at the old activity.
     */
    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                "retained.",
        )
        initContextIfNeeded()
        injectMembers()
    }

    companion object {
        @JvmStatic
        fun showRetryDialog(homeFragment: HomeFragment) {
            val activity: FragmentActivity? = homeFragment.activity
            if (activity != null) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.subscription_check_error_title)
                builder.setMessage(R.string.subscription_check_error_message)
                builder
                    .setPositiveButton(
                        R.string.confirm_label,
                        HomeDialogClickListener(homeFragment, 1),
                    )
                    .setNegativeButton(
                        R.string.core_action_cancel,
                        DismissClickListener(),
                    )
                    .show()
            }
        }
    }

    /**
     * Returns true when the link has been dealt with here and false only from the pending-link
     * case below when nothing is pending; maybeLoadUrlInWebview loads the URL in the WebView only
     * on false or when no ActionLink was resolved. For example, an action whose ordinal is 2 or 5
     * reaches the else branch, is logged and still returns true.
     */
    fun handleActionLink(actionLink: ActionLink): Boolean {
        // With no view there is no WebView to load into, so the link is reported as handled and
        // the caller skips its binding!! access.
        if (view == null) {
            return true
        }
        val action = actionLink.action
        val link = actionLink.link
        // Dispatches on the ordinal of the action type
        when (action.ordinal) {
            // Navigates only while homeFragment is the current back-stack destination, because
            // navigating with an action id that the current destination does not define throws
            // IllegalArgumentException.
            0, 1 -> {
                val nextGenSsoSessionManager = userRepository as NextGenSsoSessionManager
                nextGenSsoSessionManager.logout()
                val currentEntry = NavHostFragment.findNavController(this).currentBackStackEntry
                if (currentEntry != null && currentEntry.destination.id == R.id.homeFragment) {
                    NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_launcherFragment, null)
                }
            }
            // Navigates without the current-destination check used by the other branches.
            3 -> {
                NavHostFragment.findNavController(this).navigate(HomeToVideoIntroAction())
            }
            // Online and on home, the work runs in lifecycleScope and is cancelled if the fragment
            // is destroyed; offline, the no-connection dialog is shown without a click listener.
            4 -> {
                if (networkMonitoringUtil.isConnected()) {
                    val currentEntry = NavHostFragment.findNavController(this).currentBackStackEntry
                    if (currentEntry != null && currentEntry.destination.id == R.id.homeFragment) {
                        lifecycleScope.launch(block = HomeFragmentCoroutine(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    }
                } else {
                    NotificationScheduler.buildDialog(requireContext(), null).show()
                }
            }
            // Offers a chooser of apps that can view the link as a PDF; with no such app the
            // failure is only logged and true is still returned, so the link is not loaded in the
            // WebView either.
            6 -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.setDataAndType(link, "application/pdf")

                val chooserIntent = Intent.createChooser(intent, "Open File")

                try {
                    startActivity(chooserIntent)
                } catch (e: ActivityNotFoundException) {
                    Timber.d("No PDF Viewer is available. Download file instead.")
                }
            }
            7 -> {
                if (networkMonitoringUtil.isConnected()) {
                    val currentEntry = NavHostFragment.findNavController(this).currentBackStackEntry
                    if (currentEntry != null && currentEntry.destination.id == R.id.homeFragment) {
                        NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_manageSubscriptionFragment)
                    }
                } else {
                    NotificationScheduler.buildDialog(requireContext(), null).show()
                }
            }
            // Re-parses the link from its string form and opens it with ACTION_VIEW; when no app
            // can handle it, an alert is shown if the fragment still has an activity.
            8 -> {
                try {
                    val intent =
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(link.toString()),
                        )
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                    activity?.let { activity ->
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.web_browser_not_installed_title)
                        builder.setMessage(R.string.web_browser_not_installed_message)
                        builder.setPositiveButton(R.string.core_action_ok, null)
                        builder.show()
                    }
                }
            }
            // Opens the link with ACTION_SENDTO; when no app handles it, the alert uses the
            // strings for a missing e-mail app.
            9 -> {
                try {
                    val intent =
                        Intent(
                            "android.intent.action.SENDTO",
                        )
                    intent.data = link
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                    activity?.let { activity ->
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(R.string.email_app_not_installed_title)
                        builder.setMessage(R.string.email_app_not_installed_message)
                        builder.setPositiveButton(R.string.core_action_ok, null)
                        builder.show()
                    }
                }
            }
            // Only a user whose type is "parent" with a non-blank pendingUrl gets the link opened
            // here. pendingUrl is cleared before maybeLoadUrlInWebview runs, because that call can
            // resolve the same URL back to this case; on the second pass pendingUrl is null, false
            // is returned and the URL is loaded in the WebView. The tracked URL keeps at most its
            // first 100 characters, so a 250-character URL is logged as its first 100.
            10 -> {
                val user = (userRepository as NextGenSsoSessionManager).user
                if (user?.type == "parent") {
                    val universalLinkPath = MainActivity.pendingUrl
                    if (!universalLinkPath.isNullOrBlank()) {
                        MainActivity.pendingUrl = null
                        maybeLoadUrlInWebview(universalLinkPath)
                        val eventTracker = analyticsManager
                        eventTracker.track(
                            SimpleAnalyticsEvent(
                                AnalyticsEventType.APP_OPENED_UNIVERSAL_LINK_IN_WEB_VIEW,
                                mapOf(
                                    Pair(
                                        "URL",
                                        universalLinkPath.take(100),
                                    ),
                                ),
                            ),
                        )
                        return true
                    }
                }
                // Reached when the user is not a parent or nothing is pending, so the caller falls
                // back to loading the URL in the WebView.
                return false
            }
            // The dialog cannot be cancelled, so the positive button, handled by
            // HomeDialogClickListener, is the only way out of it.
            11 -> {
                activity?.let { activity ->
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(R.string.home_screen_forced_download)
                    builder.setCancelable(false)
                    builder.setMessage(R.string.home_screen_forced_download_auth)
                    builder.setCancelable(false)
                    builder
                        .setPositiveButton(
                            R.string.confirm_label,
                            HomeDialogClickListener(this, 0),
                        ).show()
                }
            }
            else -> {
                // Actions without a branch are only logged, with both the action and its link.
                Timber.w(
                    "Received a deprecated/unknown event in HomeFragment: Event: " +
                        action +
                        " URL: " +
                        link,
                )
            }
        }
        // Each branch that does not return early reports the link as handled.
        return true
    }

    /**
     * Only the first call creates the wrapper and reads the flag; later calls change nothing.
     */
    fun initContextIfNeeded() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The injected flag is set before any provider is read, so a cast failure further down is not
     * retried on a later attach.
     */
    fun injectMembers() {
        if (!injected) {
            injected = true
            // Throws ClassCastException if the generated component is not a ActivityComponentImpl.
            val appComponent = ((generatedComponent() as ActivityComponentImpl) as ActivityComponentImpl).appComponent

            apiConfigManager = appComponent.apiConfigManagerProvider.get() as ApiConfigManager
            analyticsManager = appComponent.brazeProvider.get() as ParentOnlyAnalyticsTracker
            // Built by a static factory on AppComponent rather than read from a provider like the
            // other fields.
            sharedPreferencesHelper = AppComponent.createUserSession(appComponent)
            appEventLogger = appComponent.appCookieManagerProvider.get() as SessionCookieManager
            userRepository = appComponent.appStateProvider.get() as NextGenSsoSessionManager
            firebaseCrashlytics = appComponent.crashlyticsProvider.get() as FirebaseCrashlytics
            firebaseRemoteConfigRepository = appComponent.installerProvider.get() as RemoteConfigRepository
            homeWebChromeClient = appComponent.provider44.get() as JsDialogChromeClient
            homeWebViewClient = appComponent.provider45.get() as AppWebViewClient
            cookieManager = appComponent.cookieManagerProvider.get() as CookieManager
            networkMonitoringUtil = appComponent.networkMonitorProvider.get() as NetworkMonitor
            dialogHelper = appComponent.consentManagerProvider.get() as ConsentManager
            appsFlyerLib = appComponent.appsFlyerLibProvider.get() as AppsFlyerLib
            postHogInterface = appComponent.postHogProvider.get() as PostHogInterface
            sharedPreferencesStorage = appComponent.sharedPrefsStorageProvider.get() as PreferencesStorage
            deepLinkManager = appComponent.provider42.get() as DeepLinkManager
            appComponent.firebaseMessagingProvider.get() as FirebaseMessaging
            notificationManager = appComponent.provider43.get() as NotificationManager
        }
    }

    /**
     * Resolves the URL against the base address and remote config; when there is no ActionLink, or
     * handleActionLink returns false, the raw url string is loaded in the WebView.
     * handleActionLink returns true when the view is gone, so the binding!! below is only reached
     * while a view exists.
     */
    fun maybeLoadUrlInWebview(url: String) {
        val uri = Uri.parse(url)
        // Reading the injected dependency fails fast when it has not been injected
        apiConfigManager

        val actionLink =
            SignUpUtils.resolveDeepLink(
                uri,
                "https://app.learning.example/",
                firebaseRemoteConfigRepository,
            )

        val logger = Timber
        logger.d("maybeLoadUrlInWebview - url = $url ==== actionLink $actionLink")
        if (actionLink == null || !handleActionLink(actionLink)) {
            logger.d("===maybeLoadUrlInWebview - opening in homewebview!  url = " + url)
            val webView = binding!!.webView as WebView
            webView.loadUrl(url)
        }
    }

    /**
     * Returns early when the fragment is gone. The WebView is hidden whether or not the device is
     * online, but a dialog is built only when none is showing and the device is offline. The
     * fragment itself is passed to the dialog, so its onClick can retry the load.
     */
    fun showNoConnectionDialog() {
        if (isFragmentGone()) {
            return
        }

        (binding!!.webView as WebView).visibility = View.GONE
        if (dialog == null || !dialog!!.isShowing) {
            if (!networkMonitoringUtil.isConnected()) {
                dialog = NotificationScheduler.buildDialog(requireContext(), this)
                dialog!!.show()
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the holder exists,
     * and the second test inside the lock stops two threads from each creating a manager.
     */
    override fun generatedComponent(): Any {
        if (generatedComponentHolder == null) {
            synchronized(componentLock) {
                if (generatedComponentHolder == null) {
                    generatedComponentHolder = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponentHolder!!.generatedComponent()
    }

    /**
     * Returns null only when the fragment is detached and the flag from initContextIfNeeded is
     * false; otherwise it returns the wrapper, creating it if needed.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextAttached) {
            return null
        }
        initContextIfNeeded()
        return componentContext
    }

    /**
     * Wraps the default factory so ViewModels created for this fragment are built through the
     * dependency component's fragment factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val defaultFactory = super.defaultViewModelProviderFactory
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory)
    }

    /**
     * Acts as the retry action. Online, the web client's last URI is first offered to
     * handleUrlOverride; if that returns false it is loaded directly, and if the client has no
     * current URI nothing is loaded. Offline, the no-connection dialog is shown again.
     */
    override fun onClick(view: View) {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
        if (networkMonitoringUtil.isConnected()) {
            val client = homeWebViewClient
            val lastUrl = client.currentUri
            val webView = binding!!.webView as WebView
            Timber.i("handleLastUrl - url: $lastUrl")
            if (!client.handleUrlOverride(webView, lastUrl)) {
                val currentLastUrl = homeWebViewClient.currentUri
                if (currentLastUrl != null) {
                    (binding!!.webView as WebView).loadUrl(currentLastUrl.toString())
                }
            }
        } else {
            showNoConnectionDialog()
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // Changes the activity window's soft-input mode while this view exists; onDestroyView
        // switches it to another mode.
        requireActivity().window.setSoftInputMode(16)

        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        val view = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false)

        // Tracks the id being looked up, so the exception names the first child that is missing;
        // if pb_loading is absent, the message names pb_loading.
        var missingViewId = R.id.image_view_composable
        val comp1 = ViewBindings.findChildViewById<View>(view, R.id.image_view_composable) as ComposeView?
        if (comp1 != null) {
            missingViewId = R.id.pb_loading
            val loadingBar = ViewBindings.findChildViewById<View>(view, R.id.pb_loading) as ContentLoadingProgressBar?
            if (loadingBar != null) {
                missingViewId = R.id.web_view
                val wv = ViewBindings.findChildViewById<View>(view, R.id.web_view) as WebView?
                if (wv != null) {
                    binding = FragmentHomeBinding(
                        view as ConstraintLayout,
                        comp1,
                        loadingBar,
                        wv,
                    )

                    // The saved page state is restored into the new WebView as soon as it exists;
                    // onViewCreated reads the same key again.
                    if (bundle != null) {
                        val savedWebViewState = bundle.getBundle("webViewState")
                        if (savedWebViewState != null) {
                            (binding!!.webView as WebView).restoreState(savedWebViewState)
                            if (!savedWebViewState.isEmpty) {
                            }
                        }
                    }

                    return binding!!.root as ConstraintLayout
                }
            }
        }

        // Reached only when one of the three required children is missing.
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * The chrome client's open dialog is dismissed and cleared before the view goes away. Page
     * state is saved into webViewState before destroy(), because a destroyed WebView has no state
     * left to save. The soft-input mode is then switched back from the one set in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val chromeClient = homeWebChromeClient
        val openDialog = chromeClient.currentDialog
        openDialog?.dismiss()
        chromeClient.currentDialog = null
        (binding!!.webView as WebView).saveState(webViewState)
        (binding!!.webView as WebView).destroy()
        binding = null
        requireActivity().window.setSoftInputMode(32)
    }

    /**
     * Clones the inflater with the component context wrapper, so views inflated for this fragment
     * get that context.
     */
    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Saves whatever webViewState holds, which is filled only in onDestroyView; while it is still
     * empty, onViewCreated treats the page as not restored and loads the argument destination.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle("webViewState", webViewState)
    }

    /**
     * The WebView starts invisible with the progress bar showing.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (binding!!.webView as WebView).visibility = View.INVISIBLE
        (binding!!.progressBar as ContentLoadingProgressBar).visibility = View.VISIBLE
        val dispatcher = activity?.onBackPressedDispatcher
        if (dispatcher != null) {
            val enabled = false
            // The callback is registered disabled and bound to viewLifecycleOwner, so it is
            // removed when the view is destroyed.
            dispatcher.addCallback(
                viewLifecycleOwner,
                HomeBackPressedCallback(this, enabled),
            )
        }
        val webView = binding!!.webView as WebView
        webView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.ie_alternate_dark_blue,
            ),
        )

        val settings = webView.getSettings()
        // JavaScript must be on for the pages and for the REAndroid bridge added below.
        settings.setJavaScriptEnabled(true)

        val manager = cookieManager
        // Third-party cookies are accepted for this WebView only.
        manager.setAcceptThirdPartyCookies(webView, true)

        // Wide viewport, overview mode and an initial scale of 1 together fit the page's layout
        // width to the screen.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        webView.setInitialScale(1)
        settings.setMediaPlaybackRequiresUserGesture(false)
        // The app marker is appended to the default user agent string, so the platform part is
        // kept.
        settings.setUserAgentString(
            settings.getUserAgentString() + " readingeggs-android/v2.20.2+133",
        )
        settings.domStorageEnabled = true
        settings.allowContentAccess = true

        val chrome = homeWebChromeClient
        webView.setWebChromeClient(chrome)

        // The client gets the fragment and activity before it is attached, because the loads later
        // in this method go through its handleUrlOverride.
        val client = homeWebViewClient
        val activity = requireActivity()
        client.homeFragment = this
        client.fragmentActivity = activity

        val webView2 = binding!!.webView as WebView
        webView2.setWebViewClient(homeWebViewClient)
        // Page scripts reach the AppInfoBridge object as window.REAndroid.
        webView2.addJavascriptInterface(AppInfoBridge(), "REAndroid")

        // A non-empty saved state means the restored page is shown instead of the destination
        var restoredFromState = false
        if (bundle != null) {
            val savedWebViewState = bundle.getBundle("webViewState")
            if (savedWebViewState != null) {
                (binding!!.webView as WebView).restoreState(savedWebViewState)
                if (!savedWebViewState.isEmpty) {
                    restoredFromState = true
                }
            }
        }

        if (!restoredFromState) {
            val args = arguments

            if (args != null) {
                val fragmentArgs = HomeFragmentArgs.fromBundle(args)

                // Reading the injected dependency fails fast when it has not been injected
                apiConfigManager

                val destination = fragmentArgs.homeDestination

                val destinationUrl = destination.destinationUrl
                val uri =
                    Uri.parse(
                        if (!destination.isAbsoluteUrl) {
                            "https://app.learning.example/" + destinationUrl
                        } else {
                            destinationUrl
                        },
                    )
                val logger = Timber
                logger.d("onViewCreated - webview load $uri")

                val webViewClient = homeWebViewClient
                val targetWebView = binding!!.webView as WebView

                logger.i("handleLastUrl - url: $uri")
                // The web client gets the first chance at the URI; loadUrl runs only when it
                // reports that it did not handle it.
                if (!webViewClient.handleUrlOverride(targetWebView, uri)) {
                    (binding!!.webView as WebView).loadUrl(uri.toString())
                }

                // Reading the injected dependency fails fast when it has not been injected
                firebaseRemoteConfigRepository

                // The Compose banner is shown only when the destination carries free-trial text;
                // otherwise the view keeps its layout visibility.
                if (destination.freeTrialStartedText != null) {
                    val composeView = binding!!.composeView as ComposeView
                    composeView.visibility = View.VISIBLE
                    composeView.setContent(
                        ComposableContent(
                            ScreenContentLambda(6, destination, this),
                            true,
                            -113455122,
                        ),
                    )
                }
            }
        }

        // Bound to viewLifecycleOwner, so network updates stop when the view is destroyed.
        networkMonitoringUtil.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                HomeAnalyticsLambda(this, 2),
            ),
        )

        // getBackStackEntry throws IllegalArgumentException when homeFragment is not on the back
        // stack; any failure here is recorded to Crashlytics instead of crashing the screen.
        try {
            val backStackEntry = NavHostFragment.findNavController(this).getBackStackEntry(R.id.homeFragment)
            val entryListener = HomeEntryListener(this, 3)

            backStackEntry.lifecycle.addObserver(entryListener)

            // The back-stack entry can outlive this view, so the listener is removed when the view
            // is destroyed; otherwise each recreated view would add another listener.
            viewLifecycleOwner.lifecycle.addObserver(
                LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) backStackEntry.lifecycle.removeObserver(entryListener) },
            )
        } catch (throwable: Throwable) {
            firebaseCrashlytics.recordException(throwable)
        }
    }
}
