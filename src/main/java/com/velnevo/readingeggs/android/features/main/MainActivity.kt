/*
 * Receives every way the app is opened or re-entered and routes it to the right screen. AppsFlyer
 * deep links arrive in onDeepLinking. VIEW intents go through UniversalLinkObserver, and MAIN
 * intents with extras reach handleCampaignIntent or handleNotificationIntent. A URL that can't be
 * shown in the home web view right away is parked in the shared pendingUrl. onStart and onStop
 * work as a pair: listeners registered in onStart are removed in onStop, and onStop also turns
 * remote-config notification definitions into alarms, caching them so later stops don't schedule
 * them twice.
 */
package com.velnevo.readingeggs.android.features.main

import app.main.BackgroundMusicPlayer
import app.main.MainActivityState
import app.main.NavigationHandler
import app.main.HiltBaseActivity
import activity.InstallStateListener
import activity.MainActivityCallbacks
import app.main.ObserveNavigationJob
import app.main.AppUpdateSnackbarPresenter
import app.main.MainSnackbarHandler
import app.main.RescheduleNotificationsJob
import app.main.UniversalLinkObserver
import analytics.SimpleAnalyticsEvent as AnalyticsEvent
import analytics.AnalyticsEventType
import analytics.GenericAnalyticsEvent
import analytics.ParentOnlyAnalyticsTracker
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import app.main.NotificationChannelJob
import app.api.MobileApiService
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import app.consent.ConsentManager
import deeplink.DeepLinkData
import deeplink.DeepLinkManager
import app.purchase.DialogClickHandler
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.ActivityLayoutHelper
import app.ui3.SwitchLambda
import app.remoteconfig.RemoteConfigRepository
import app.subscription.ParentRepository
import app.subscription.SubscriptionRepository
import app.subscription.UserRepository
import app.inject.GoToResetPasswordDirections
import state.MuteDialogState
import app.session2.PreferencesStorage
import ui.Alerts
import app.notify.NotificationScheduler as AlarmScheduler
import app.notify.ContactChannel
import app.notify.NetworkMonitor
import app.notify.ReviewRequester
import work.TokenRefreshScheduler
import java.net.URI
import java.net.URLEncoder
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import app.inject.ActivityComponentImpl
import app.splash.DeepLinkCallback
import config.ApiConfigManager
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.random.Random

/**
 * Implements DeepLinkListener so AppsFlyer, after subscribeForDeepLink in onCreate, delivers
 * results to onDeepLinking, and ComponentCallbacks2 so memory-pressure levels reach onTrimMemory.
 */
class MainActivity : HiltBaseActivity(), MainActivityCallbacks, ComponentCallbacks2, DeepLinkListener {

    companion object {

        /**
         * Lives in the companion, so it outlives any single activity instance. The link handlers
         * below set it when the user is logged out or the home web view isn't on screen, and
         * onStop resets it to null.
         */
        var pendingUrl: String? = null

        /**
         * Lives in the companion, so it can be read without an activity reference. It is true only
         * between onResume and onPause.
         */
        var isResumed: Boolean = false

        /** The host of the e-mails' links, which redirect to the web app's pages. */
        const val REDIRECT_LINK_HOST = "links.learning.example"
    }

    @Inject
    lateinit var backgroundMusicPlayer: BackgroundMusicPlayer

    /**
     * Kept so onResume can dismiss or re-show the same mute warning instead of building a new
     * dialog on every resume.
     */
    private var volumeDialog: AlertDialog? = null

    var snackbar: Snackbar? = null

    var currentDialog: Dialog? = null

    /**
     * Built lazily in onResume, at most once per activity instance.
     */
    var errorDialog: AlertDialog? = null

    /**
     * Held in a field so onStop can remove exactly the instance onStart added. A fresh
     * NavigationHandler is created for each destination change.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { controller, destination, _ ->
        NavigationHandler(this@MainActivity).handleNavigation(controller, destination)
    }

    /**
     * Set in onStart and cleared in onStop after it is unregistered, so appUpdateManager has at
     * most one listener from this activity at a time.
     */
    private var installStateListener: InstallStateListener? = null

    @Inject
    lateinit var firebaseCrashlytics: FirebaseCrashlytics

    @Inject
    lateinit var firebaseRemoteConfigRepo: RemoteConfigRepository

    @Inject
    lateinit var analyticsManager: ParentOnlyAnalyticsTracker

    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitor

    @Inject
    lateinit var inAppReviewHelper: ReviewRequester

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var purchaseRepository: SubscriptionRepository

    @Inject
    lateinit var parentRepository: ParentRepository

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var apiClient: MobileApiService

    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    @Inject
    lateinit var appsFlyerLib: AppsFlyerLib

    @Inject
    lateinit var deepLinkManager: DeepLinkManager

    @Inject
    lateinit var notificationManager: NotificationManager

    /**
     * Scoped to this activity by viewModels(). It supplies appUpdateManager for onStart and
     * onStop, and updateState for onDeepLinking.
     */
    val viewModel: AppUpdateSnackbarPresenter by viewModels()

    /**
     * Resolved on every access from the nav_host view, so it can be used only after setContentView
     * in onCreate.
     */
    val navController: NavController
        get() = findNavController(R.id.nav_host)

    // The visible fragment, looking inside the nav host when it is on top.
    val currentFragment: Fragment
        get() {
            // Requires at least one fragment: last() throws NoSuchElementException on an empty
            // list. The same holds for the nav host's children below.
            var fragment = supportFragmentManager.fragments.last()
            if (fragment is NavHostFragment) {
                fragment = fragment.childFragmentManager.fragments.last()
            }
            return fragment
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate for the androidx splash screen to
        // take over the launch theme.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        appsFlyerLib.start(this)
        // ConsentManager gets the activity and both repositories by property assignment, before
        // anything later in startup uses it.
        consentManager.also { it.activity = this; it.userRepository = userRepository; it.parentRepository = parentRepository }
        // These two remote config keys are what NotificationChannelJob is asked to fetch.
        val remoteVarList = setOf(
            "is_usercentrics_enabled", "notification_channels"
        )
        // Runs in lifecycleScope, so it is cancelled with the activity. Catching Throwable means a
        // failed remote fetch is only logged at verbose level and never aborts startup.
        lifecycleScope.launch { try {
            NotificationChannelJob(this@MainActivity, remoteVarList).run()
        } catch (e: Throwable) {
            Timber.v("Firebase fetch failed $e")
        } }
        // Draws content edge to edge, then hides the status and navigation bars. A swipe shows
        // them transiently, and they hide again on their own.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Turns on Firebase Cloud Messaging auto-initialisation, so the messaging token is
        // generated without an explicit call.
        Firebase.messaging.setAutoInitEnabled(
            true
        )
        appsFlyerLib.subscribeForDeepLink(this)
        // Network status is observed with this activity as the lifecycle owner, through
        // MainSnackbarHandler created with mode 0.
        networkMonitoringUtil.observe(this, Observer(MainSnackbarHandler(this, 0)))
        ActivityLayoutHelper(this)
        // The launching intent gets its own observer here. onNewIntent adds another observer for
        // each later VIEW intent.
        lifecycle.addObserver(UniversalLinkObserver(intent, this))
        lifecycleScope.launch { ObserveNavigationJob(this@MainActivity).run() }
    }


    /**
     * Only FOUND results are handled; NOT_FOUND and ERROR fall into the empty else branch.
     */
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                // Extract onelink meta info from deep link
                val clickEvent = deepLinkResult.deepLink?.clickEvent ?: return
                // Extract deep_link_value param from deep link and consume deepLinkObj
                val refCode = clickEvent.opt("deep_link_value") as? String
                // deep_link_sub1 is mandatory and deep_link_value is optional. For example, values
                // "R1" and "G7" give DeepLinkData("R1", "G7"); a link with only deep_link_value
                // returns here and queues nothing.
                val groupCode = clickEvent.opt("deep_link_sub1") as? String ?: return
                val influenceRecord = DeepLinkData(refCode, groupCode)
                // The link is queued before updateState is set to Trigger, so anything reacting to
                // the trigger already finds it in pendingLinks.
                deepLinkManager.pendingLinks.add(influenceRecord)
                viewModel.updateState.value = MainActivityState.Trigger
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change such as rotation the player is left alone, so music
        // carries on into the recreated activity.
        if (!isChangingConfigurations) {
            val player = backgroundMusicPlayer
            // release() may throw IllegalStateException, which is only logged. The finally block
            // marks the player unprepared whether or not release succeeded.
            try {
                player.mediaPlayer.release()
            } catch (e: IllegalStateException) {
                Timber.e(e)
            } finally {
                player.isPrepared = false
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Every VIEW intent adds a new UniversalLinkObserver bound to the current lifecycle.
        if (intent.action == Intent.ACTION_VIEW) {
            lifecycle.addObserver(UniversalLinkObserver(intent, this))
        } else if(intent.action == Intent.ACTION_MAIN) {
            val extras = intent.extras
            // MAIN intents without extras are ignored. A "cid" key selects campaign handling; any
            // other extras are treated as a notification.
            if(extras != null) {
                if(extras.containsKey("cid")) {
                    handleCampaignIntent(intent)
                } else {
                    handleNotificationIntent(intent)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        MainActivity.isResumed = false
    }

    override fun onResume() {
        super.onResume()
        MainActivity.isResumed = true
        // True only while the onboarding screen is the current destination.
        val onBoardingTrigger = navController.currentDestination?.id == R.id.frag_onboarding
        val currentVolumeDialog = volumeDialog
        val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Timber.d("Stream volume=$audioVolume")
        // The dialog is dismissed when volume is up, or when it has already been shown once and
        // onboarding isn't on screen. Example: volume 0 with hasShown true dismisses it on the
        // home screen, but on onboarding falls through, so onboarding re-shows it on every resume.
        if (audioVolume > 0 || (!onBoardingTrigger && MuteDialogState.hasShown)) {
            volumeDialog?.dismiss()
        } else if (currentVolumeDialog == null) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.you_re_on_mute)
            builder.setMessage(R.string.to_hear_the_sounds_and_voices_you_ll_need_to_turn_up_the_volume_on_your_device)
            volumeDialog = builder.setPositiveButton(R.string.common_ok, null)
                .show()
            MuteDialogState.hasShown = true
        } else if (!currentVolumeDialog.isShowing) {
            volumeDialog?.show()
        }
        // Non-cancelable, so only the button (handled by DialogClickHandler with mode 2) closes
        // it. It is only created here, not shown, and the null check keeps one instance across
        // resumes.
        if (errorDialog == null) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.your_session_expired_title)
            builder.setMessage(R.string.your_session_expired_message)
            // Not cancelable
            builder.setCancelable(false)
            errorDialog = builder.setPositiveButton(R.string.your_session_expired_button, DialogClickHandler(this, 2))
                .create()
        }
        // Token refresh is scheduled on every resume. Its unique work named "TokenRefresh" is then
        // observed through MainSnackbarHandler with mode 1.
        TokenRefreshScheduler.schedule(workManager)
        workManager.getWorkInfosForUniqueWorkLiveData("TokenRefresh").observe(
            this, Observer(MainSnackbarHandler(this, 1))
        )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // Runs on the Default dispatcher, off the main thread.
        CoroutineScope(Dispatchers.Default).launch { RescheduleNotificationsJob(this@MainActivity, alarmManager).execute() }
        // Compares the current permission with the last stored value, which defaults to false.
        // Example: on the first resume with notifications allowed, true != false, so the allowed
        // event is tracked and true is stored; later resumes with no change do nothing.
        when (notificationManager.areNotificationsEnabled() !=
                sharedPreferencesStorage.sharedPreferences.getBoolean(
                    "com.velnevo.readingeggs.android.domain.last_notification_permission_status",
                    false
                )
        ) {
            true -> {
                analyticsManager.track(
                    when (notificationManager.areNotificationsEnabled()) {
                        true -> AnalyticsEvent(AnalyticsEventType.NOTIFICATIONS_CHANGED_TO_ALLOWED, null)
                        else -> AnalyticsEvent(AnalyticsEventType.NOTIFICATIONS_CHANGED_TO_DENIED, null)
                    })
                val storage = sharedPreferencesStorage
                val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
                val editor = storage.sharedPreferences.edit()
                editor.putBoolean(
                    "com.velnevo.readingeggs.android.domain.last_notification_permission_status",
                    areNotificationsEnabled
                )
                // commit() writes synchronously, so the new status is on disk before onResume
                // returns.
                editor.commit()
            }
            else -> { }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records the orientation requested at the time of saving under the key
        // "requestedOrientation".
        outState.putInt("requestedOrientation", requestedOrientation)
    }

    override fun onStart() {
        super.onStart()
        // Music starts on every onStart; onStop stops it only when the activity isn't being
        // recreated.
        backgroundMusicPlayer.play()
        navController.addOnDestinationChangedListener(destinationChangedListener)
        with(viewModel) {
            Timber.v("checkAppUpdate called")
            // The listener is kept in the field so onStop can unregister this exact instance.
            val listener = InstallStateListener(this, this@MainActivity)
            installStateListener = listener
            appUpdateManager.registerListener(listener)
            // Update info arrives asynchronously; on success the result is passed to SwitchLambda
            // created with 4.
            appUpdateManager.appUpdateInfo.addOnSuccessListener {
                SwitchLambda(4, this, this@MainActivity).invoke(it)
            }
        }
    }

    override fun onStop() {
        // These run before super.onStop. Any parked URL is dropped, and the activity's intent
        // loses its data and action, so that intent object no longer carries the link once the
        // activity is stopped.
        pendingUrl = null
        intent.data = null
        intent.action = ""
        super.onStop()
        navController.removeOnDestinationChangedListener(destinationChangedListener)
        installStateListener?.let { viewModel.appUpdateManager.unregisterListener(it) }
        installStateListener = null
        if (!isChangingConfigurations) {
            backgroundMusicPlayer.stop()
        }
        // Any queued subscription-details refresh is cancelled on every stop, including
        // configuration changes.
        workManager.cancelUniqueWork("RefreshSubscriptionDetails")
        val alarmManager: AlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val remoteConfigRepo = firebaseRemoteConfigRepo
        val storage = sharedPreferencesStorage
        // Remote-config notifications are scheduled only while userJourneyNotifications is empty.
        if (storage.userJourneyNotifications.isEmpty()) {
            // Drops only entries that have both retainOnLaunch set and a notificationId. An entry
            // with retainOnLaunch true and a null id is kept.
            val remoteNotifications = remoteConfigRepo.getLocalNotifications().filter {
                (it.retainOnLaunch && it.notificationId != null).not()
            }
            if (remoteNotifications.isEmpty().not()) {
                // Mutable copy of the cache. Campaigns already present are skipped, new ones are
                // appended, and the whole list is written back after the loop.
                val localNotifications = storage.localNotifications.toMutableList()
                remoteNotifications.forEach { notification ->
                    when(notification.repeatType.lowercase()) {
                        "", "none" -> {
                            // One-shot alarm: minutes become milliseconds from now. Example:
                            // triggerAfterMinutes 30 gives now + 1,800,000 ms.
                            val triggerAtMillis = notification.triggerAfterMinutes * 60000L +
                                    System.currentTimeMillis()
                            // The random request code becomes both the alarm id and the cached
                            // notificationId.
                            val requestCode = Random.nextInt()
                            val previousNotification =
                                localNotifications.find {
                                    it.campaignId == notification.campaignId
                                }
                            val sentNotification = notification.copy(notificationId = requestCode)
                            // A campaign already in the cache is never scheduled again by this
                            // branch.
                            if(previousNotification == null) {
                                Timber.v("Queued Alarm $sentNotification")
                                AlarmScheduler.scheduleNotification(
                                    this,
                                    alarmManager,
                                    sentNotification.toBundle(),
                                    triggerAtMillis,
                                    sentNotification.notificationId
                                )
                                localNotifications.add(sentNotification)
                            }
                        }
                        "fixed" -> {
                            val repeatCount = notification.repetitions
                            // The range is inclusive, so this schedules repetitions + 1 alarms.
                            // Example: triggerAfterMinutes 10, repeatTimeInMinutes 60, repetitions
                            // 2 give alarms at +10, +70 and +130 minutes.
                            for (i in 0..repeatCount) {
                                val triggerAtMillis = System.currentTimeMillis() + (notification.repeatTimeInMinutes * i +
                                        notification.triggerAfterMinutes) * 60000L
                                // Each occurrence gets its own id ("<campaignId>_0", "_1", …), so
                                // the duplicate check works per occurrence rather than per
                                // campaign.
                                val notificationId = "${notification.campaignId}_$i"
                                val requestCode = Random.nextInt()
                                val previousNotification =
                                    localNotifications.find {
                                        it.campaignId == notificationId
                                    }
                                val sentNotification = notification.copy(
                                    campaignId = notificationId,
                                    notificationId = requestCode
                                )
                                if(previousNotification == null) {
                                    Timber.v("Queued Alarm $sentNotification")
                                    AlarmScheduler.scheduleNotification(
                                        this,
                                        alarmManager,
                                        sentNotification.toBundle(),
                                        triggerAtMillis,
                                        sentNotification.notificationId
                                    )
                                    localNotifications.add(sentNotification)
                                }
                            }
                        }
                        "indefinite" -> {
                            // The first occurrence is due triggerAfterMinutes from now.
                            val triggerZonedDateTime = ZonedDateTime
                                .now()
                                .plusMinutes(notification.triggerAfterMinutes)
                            val requestCode = Random.nextInt()
                            val previousNotification =
                                localNotifications.find {
                                    it.campaignId == notification.campaignId
                                }
                            // A cached lastOccurredAt is carried over; otherwise the first trigger
                            // time is stored.
                            val scheduled
                                = previousNotification?.lastOccurredAt
                                ?: triggerZonedDateTime
                            val sentNotification = notification.copy(
                                notificationId = requestCode,
                                lastOccurredAt = scheduled
                            )
                            // New campaign: a repeating alarm is set at the first trigger time and
                            // the entry is cached.
                            if(previousNotification == null) {
                                AlarmScheduler.scheduleRepeatingNotification(this,
                                    alarmManager,
                                    notification,
                                    triggerZonedDateTime.toInstant().toEpochMilli(),
                                    requestCode
                                )
                                Timber.v("Queued Alarm $sentNotification")
                                localNotifications.add(sentNotification)
                            } else {
                                Timber.v("Queued Alarm $sentNotification")
                                // Known campaign: its old alarm is cancelled and its entry
                                // replaced, so it is rescheduled with the new request code.
                                AlarmScheduler.cancelNotification(this, previousNotification, alarmManager)
                                localNotifications.remove(previousNotification)
                                val lastNotificationZDT = previousNotification.lastOccurredAt
                                // A lastOccurredAt still in the future is reused as the next
                                // trigger.
                                if (lastNotificationZDT != null && lastNotificationZDT.isAfter(ZonedDateTime.now())) {
                                    AlarmScheduler.scheduleRepeatingNotification(
                                        this,
                                        alarmManager,
                                        notification,
                                        lastNotificationZDT.toInstant().toEpochMilli(),
                                        requestCode
                                    )
                                } else {
                                    // Otherwise the next trigger is repeatTimeInMinutes minus the
                                    // minutes elapsed. Example: interval 1440 and last occurrence
                                    // 100 minutes ago give 1340 minutes from now. A null
                                    // lastOccurredAt counts as 0 elapsed, giving the full
                                    // interval.
                                    val elapsedTime = lastNotificationZDT?.until(
                                        ZonedDateTime.now(), ChronoUnit.MINUTES
                                    ) ?: 0L
                                    val current = previousNotification.repeatTimeInMinutes - elapsedTime
                                    AlarmScheduler.scheduleRepeatingNotification(
                                        this,
                                        alarmManager,
                                        notification,
                                        ZonedDateTime.now().plusMinutes(current)
                                            .toInstant().toEpochMilli(),
                                        requestCode
                                    )
                                }
                                localNotifications.add(sentNotification)
                            }
                        }
                        else -> {}
                    }
                }
                /**
                 * Update cache with new notifications to avoid duplication.
                 */
                storage.localNotifications = localNotifications
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // UI_HIDDEN and BACKGROUND levels are ignored; every other level is reported to analytics.
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN &&
            level != ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
        ) {
            val details = mutableMapOf<String, String>()
            val currentFragment = this.currentFragment
            // On the home screen, the host and path of the web view's current URL are added when
            // the URL parses and has them.
            if (currentFragment is HomeFragment) {
                with(currentFragment) {
                    val webView = binding!!.webView as WebView
                    val url = webView.url
                    val uri = if(url != null) Uri.parse(url) else null
                    uri?.host?.let {
                            hostname -> details["hostname"] = hostname
                    }
                    uri?.path?.let { path ->
                        details["path"] = path
                    }
                }
            }
            // Strips the suffix from the class name, so "HomeFragment" becomes "Home". Names
            // without "Fragment", such as ManageSubscriptionBottomSheet, are kept whole.
            details["Fragment"] = currentFragment::class.java.simpleName.substringBefore(
                    "Fragment"
            )
            analyticsManager.track(
                AnalyticsEvent(AnalyticsEventType.TRIM_MEMORY, details))
        }
    }

    // Handles the action and URL from the intent extras and navigates accordingly
    fun handleCampaignIntent(intent: Intent) {
        // A session counts as a student's if the user type is "student" or the
        // parent-impersonating-student flag is stored (it defaults to false).
        val isStudent = userRepository.user?.type == "student" ||
                sharedPreferencesStorage.sharedPreferences.getBoolean("com.velnevo.readingeggs.android.domain.parent_impersonating_student",false)
        // Logged-in students only get the parent-login prompt; the campaign is not acted on.
        if(userRepository.hasValidSession() && isStudent) {
            Alerts.showParentLoginRequired(this)
            return
        }
        // When logged out, the URL is kept for after login.
        if(userRepository.hasValidSession().not()) {
            val bundle = intent.extras
            bundle?.let {
                var incomingUrl = it.getString("url")
                if (incomingUrl != null) {
                    // Student URLs are wrapped: the remote-config base has its API placeholder
                    // replaced, and the original URL is appended URL-encoded. Example: "/a b"
                    // becomes "%2Fa+b".
                    if("navigate_to_student_url" == it.getString("action"))
                    {
                        val baseUrl = firebaseRemoteConfigRepo.remoteConfig.getString("student_impersonation_url")
                        incomingUrl = baseUrl
                            .replace("{READING_EGGS_API_DEFAULT_BASE_URL}",
                                "https://learning.example/"
                            ) + URLEncoder.encode(
                            incomingUrl,
                            "UTF-8"
                        )
                    }
                    pendingUrl = incomingUrl
                }
            }
            // Logged-out users are always sent to the start screen with a 3-second message, even
            // when the bundle has no URL.
            navController.navigate(ActionOnlyNavDirections(R.id.frag_start_fragment))
            Alerts.showMessage(this,R.string.app_name, R.string.logged_out_message, 3000L)
            return
        }

        val bundle = intent.extras
        bundle?.let {
            // With a valid session, the action decides what happens; unknown actions do nothing.
            when (it.getString("action")) {
                "navigate_to_url" -> {
                    val incomingUrl = it.getString("url")
                    // The home web view loads the URL directly. Open subscription sheets are
                    // popped back to homeFragment (non-inclusive) first. Any other screen parks
                    // the URL in pendingUrl.
                    incomingUrl?.let { url ->
                        when (val currentFragment = currentFragment) {
                            is HomeFragment -> currentFragment.maybeLoadUrlInWebview(url)
                            is ManageSubscriptionBottomSheet,
                            is PurchaseSubscriptionsBottomSheet  -> {
                                // Pop the bottom sheet back-stack
                                navController.popBackStack(R.id.homeFragment,false)
                                // Finds the host fragment whose top child is the HomeFragment; the
                                // predicate makes the cast below hold.
                                val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                    fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                }
                                if (hostFragment != null) {
                                    (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment).maybeLoadUrlInWebview(url)
                                }
                            }
                             else -> pendingUrl = url
                        }
                    }
                }
                "navigate_to_student_url" -> {
                    val incomingUrl = it.getString("url")
                    incomingUrl?.let {
                        val baseUrl = firebaseRemoteConfigRepo.remoteConfig.getString("student_impersonation_url")
                        // {STUDENT_ID} in both the base and the incoming URL becomes the user's
                        // first child, or an empty string when there are no children. The incoming
                        // part is then URL-encoded and appended.
                        val url = baseUrl.replace("{READING_EGGS_API_DEFAULT_BASE_URL}", "https://learning.example/")
                            .replace(
                                "{STUDENT_ID}",
                                sharedPreferencesStorage.user?.children?.firstOrNull() ?: "") + URLEncoder.encode(
                            incomingUrl.replace(
                                "{STUDENT_ID}",
                                sharedPreferencesStorage.user?.children?.firstOrNull() ?: ""), "UTF-8")
                        // URLs are routed the same way as in the navigate_to_url branch.
                        when (val currentFragment = currentFragment) {
                            is HomeFragment -> currentFragment.maybeLoadUrlInWebview(url)
                            is ManageSubscriptionBottomSheet,
                            is PurchaseSubscriptionsBottomSheet  -> {
                                // Pop the bottom sheet back-stack
                                navController.popBackStack(R.id.homeFragment,false)
                                val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                    fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                }
                                if (hostFragment != null) {
                                    (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment).maybeLoadUrlInWebview(url)
                                }
                            }
                            else -> pendingUrl = url
                        }
                    }
                }
                else -> {
                    /** No further action */
                    null
                }
            }
        }
    }

    // Handles the action and URL of a notification and navigates accordingly
    fun handleNotificationIntent(intent: Intent) {

        // Logged-in students are silently ignored. Unlike handleCampaignIntent, logged-out users
        // aren't redirected, and the impersonation flag isn't checked.
        if(userRepository.hasValidSession())
        {
            val user = userRepository.user
            if("student" == user?.type) {
                return
            }
        }

        val bundle = intent.extras
        bundle?.let {
            // Actions are handled as in handleCampaignIntent's logged-in branch.
            when (it.getString("action")) {
                "navigate_to_url" -> {
                    val incomingUrl = it.getString("url")
                    incomingUrl?.let { url ->
                        when (val currentFragment = currentFragment) {
                            is HomeFragment -> currentFragment.maybeLoadUrlInWebview(url)
                            is ManageSubscriptionBottomSheet,
                            is PurchaseSubscriptionsBottomSheet  -> {
                                // Pop the bottom sheet back-stack
                                navController.popBackStack(R.id.homeFragment,false)
                                // Finds the host fragment whose top child is the HomeFragment; the
                                // predicate makes the cast below hold.
                                val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                    fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                }
                                if (hostFragment != null) {
                                    (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment).maybeLoadUrlInWebview(url)
                                }
                            }
                            else -> pendingUrl = url
                        }
                    }
                }
                "navigate_to_student_url" -> {
                    val incomingUrl = it.getString("url")
                    incomingUrl?.let {
                        // {STUDENT_ID} is replaced with the first child or an empty string, in the
                        // base and in the incoming URL before it is encoded.
                        val baseUrl = firebaseRemoteConfigRepo.remoteConfig.getString("student_impersonation_url")
                        val url = baseUrl.replace("{READING_EGGS_API_DEFAULT_BASE_URL}", "https://learning.example/")
                            .replace(
                                "{STUDENT_ID}",
                                sharedPreferencesStorage.user?.children?.firstOrNull() ?: "") + URLEncoder.encode(
                            incomingUrl.replace(
                                "{STUDENT_ID}",
                                sharedPreferencesStorage.user?.children?.firstOrNull() ?: ""), "UTF-8")
                        when (val currentFragment = currentFragment) {
                            is HomeFragment -> currentFragment.maybeLoadUrlInWebview(url)
                            is ManageSubscriptionBottomSheet,
                            is PurchaseSubscriptionsBottomSheet -> {
                                // Pop the bottom sheet back-stack
                                navController.popBackStack(R.id.homeFragment,false)
                                val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                    fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                }
                                if (hostFragment != null) {
                                    (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment).maybeLoadUrlInWebview(url)
                                }
                            }
                            else -> pendingUrl = url
                        }
                    }
                }
                else -> {
                    /** No further action */
                    null
                }
            }
            // The value of this let is the campaign id, with campaign_id taking precedence over
            // campaignId. The open event is therefore tracked whatever the action was. Example:
            // campaign_id "spring" tracks "notification_opened_spring".
            it.getString("campaign_id") ?: it.getString("campaignId")
        }?.let { campaignName ->
            analyticsManager.track(
                GenericAnalyticsEvent(
                    "notification_opened_${campaignName}", null))
        }
    }

    /**
     * Follows an e-mail's link through its redirect: the app's HTTP client, which follows no
     * redirects, asks for it, and DeepLinkCallback opens the page it leads to.
     */
    fun followRedirectingLink(uri: URI) {
        val baseUrl = "https://$REDIRECT_LINK_HOST/"
        // replaceFirst swaps only the first occurrence of the redirect host's base for the
        // configured base. A URI that doesn't contain it is requested unchanged.
        val url = uri.toString().replaceFirst(baseUrl, ApiConfigManager().redirectLinkBaseUrl(baseUrl))
        // The client comes from the app component through the Hilt-generated component. enqueue
        // runs the request asynchronously, and OkHttp calls DeepLinkCallback on a background
        // thread.
        val client = (generatedComponent() as ActivityComponentImpl).appComponent.httpClientProvider.get() as OkHttpClient
        client.newCall(Request.Builder().url(url).build()).enqueue(DeepLinkCallback(this, 0))
    }

    /**
     * Universal Links are handled in the following order:
     * (1)  A path starting with "/appreview" triggers the in-app review.
     * (2)  A path starting with "/password_resets" opens the reset password screen when logged out.
     * (3)  With universal links enabled, parents get the URL in the home web view (or as pending URL),
     *      students are shown a prompt, and logged out users are sent to the start screen.
     * (4)  Otherwise the link is opened in a browser app; an error dialog is shown if there is none.
     */
    fun handleUniversalLink(uri: URI) {
        // Analytics get at most the first 100 characters of the URL.
        val universalLinkTrackingProperty = mapOf(
            "URL" to uri.toString().take(100)
        )
        when {
            uri.path.startsWith("/appreview") -> {
                analyticsManager.track(
                    AnalyticsEvent(
                        AnalyticsEventType.APP_OPENED_UNIVERSAL_LINK_IN_APP,
                        universalLinkTrackingProperty))
                inAppReviewHelper.requestReview(this, ContactChannel.EMAIL)
            }
            uri.path.startsWith("/password_resets") -> {
                // Logged-in users only get a toast; the reset screen opens only when logged out.
                if (userRepository.hasValidSession()) {
                    Toast.makeText(
                        applicationContext,
                        R.string.log_out_to_reset_password,
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // Takes the segment between the prefix and "/edit". Example:
                // "/password_resets/abc/edit" gives "abc"; "/password_resets//edit" gives "",
                // which is reported to Crashlytics instead.
                val token = uri.path.substringAfter("/password_resets/").substringBefore("/edit")
                if (token.isNotBlank()) {
                    analyticsManager.track(
                        AnalyticsEvent(
                            AnalyticsEventType.APP_OPENED_UNIVERSAL_LINK_IN_APP,
                            universalLinkTrackingProperty))
                    navController.navigate(GoToResetPasswordDirections(token))
                } else {
                    firebaseCrashlytics.recordException(
                        DeepLinkResetTokenException(
                            token))
                }
            }
            // This remote flag is checked only when neither path prefix matched.
            firebaseRemoteConfigRepo.remoteConfig.getBoolean("is_universal_links_enabled") -> {
                if (userRepository.hasValidSession()) {
                    // A session without a loaded user object is ignored without any feedback.
                    if(userRepository.user == null) {
                        return
                    }
                    val userType = userRepository.user?.type
                    // The match is case-sensitive, so only the exact "parent" is accepted.
                    if(userType.equals("parent", ignoreCase = false)) {
                        when(val currentFragment = currentFragment) {
                            /** Redirect parents to the correct page if they're on the home screen. */
                            is HomeFragment -> {
                                currentFragment.maybeLoadUrlInWebview(uri.toString())
                                analyticsManager.track(
                                    AnalyticsEvent(
                                        AnalyticsEventType.APP_OPENED_UNIVERSAL_LINK_IN_WEB_VIEW,
                                        universalLinkTrackingProperty))
                            }
                            else -> {
                                // The URL is parked before any popping, so it stays pending even
                                // if no HomeFragment is found afterwards.
                                pendingUrl = uri.toString()
                                when (currentFragment) {
                                    is ManageSubscriptionBottomSheet,
                                    is PurchaseSubscriptionsBottomSheet -> {
                                        navController.popBackStack(R.id.homeFragment,false)
                                        val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                            fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                        }
                                        if (hostFragment != null) {
                                            (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment)
                                                .maybeLoadUrlInWebview(uri.toString())
                                        }
                                    }
                                }
                            }
                        }
                    } else if (userType.equals("student", ignoreCase = false)) {
                        Alerts.showParentLoginRequired(this)
                    } else {
                        // Any other user type, including null, is reported to Crashlytics.
                        firebaseCrashlytics.recordException(
                            DeepLinkUserTypeMismatchException(
                                userType.toString()))
                    }
                } else {
                    // Logged out: the URL is parked, and the user is sent to the start screen with
                    // the parent-login prompt.
                    pendingUrl = uri.toString()
                    navController.navigate(ActionOnlyNavDirections(R.id.frag_start_fragment))
                    Alerts.showParentLoginRequired(this)
                }
            }
            else -> {
                /** Open the link in an external browser app */
                try {
                    // The selector intent limits the choice to browser apps. The event is tracked
                    // only after startActivity returns without throwing.
                    val internetIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                            Intent.CATEGORY_APP_BROWSER)
                    internetIntent.data = Uri.parse(uri.toString())
                    startActivity(internetIntent)
                    analyticsManager.track(
                        AnalyticsEvent(
                            AnalyticsEventType.APP_OPENED_UNIVERSAL_LINK_IN_BROWSER,
                            universalLinkTrackingProperty))
                } catch (ex: ActivityNotFoundException) {
                    // No browser installed: the failure is logged and an error dialog with a close
                    // button is shown.
                    Timber.w(ex)
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.c_agegate_dialog_error_message_title)
                        setMessage(R.string.link_cannot_open_on_this_device)
                        setNegativeButton(R.string.common_close, null)
                        show()
                    }
                }
            }
        }
    }
}
