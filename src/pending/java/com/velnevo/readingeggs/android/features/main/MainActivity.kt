package com.velnevo.readingeggs.android.features.main

import app.main.BackgroundMusicPlayer
import activity.DeepLinkAvailable
import activity.DestinationChangedListener
import app.main.HiltBaseActivity
import activity.InstallStateListener
import activity.MainActivityCallbacks
import activity.MainEventsCollector
import activity.MainViewModel
import activity.NetworkStateObserver
import activity.ScheduledAlarmsJob
import activity.TokenRefreshObserver
import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import analytics.NamedAnalyticsEvent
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
import androidx.lifecycle.h_2
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import callbacks.RemoteConfigFetchListener
import client.ApiClient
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
import app.consent.ConsentManager2
import deeplink.DeepLinkData
import deeplink.DeepLinkManager
import dialog.ErrorDialogListener
import gd.d_2
import K2.D0_2
import K2.E0_2
import K2.F0_2
import k.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.ActivityLayoutHelper
import listeners.AppUpdateInfoListener
import rc.H_2
import remoteconfig.FirebaseRemoteConfigRepo
import app.subscription.ParentRepository
import app.subscription.PurchaseRepository
import repository.UserRepository
import app.inject.GoToResetPasswordDirections
import snackbar.SnackbarBuilder
import state.MuteDialogState
import storage.SharedPreferencesStorage
import ui.Alerts
import utils.AlarmScheduler
import app.notify.ContactChannel
import app.notify.NetworkMonitor
import app.notify.ReviewRequester
import work.TokenRefreshScheduler
import java.net.URI
import java.net.URLEncoder
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlin.random.Random

class MainActivity : HiltBaseActivity(), MainActivityCallbacks, ComponentCallbacks2, DeepLinkListener {

    companion object {

        var pendingUrl: String? = null

        var isResumed: Boolean = false
    }

    @Inject
    lateinit var backgroundMusicPlayer: BackgroundMusicPlayer

    private var volumeDialog: f_2? = null

    private lateinit var currentDialog: SnackbarBuilder

    private var dialog: Dialog? = null

    private var errorDialog: f_2? = null

    @Inject
    lateinit var firebaseCrashlytics: FirebaseCrashlytics

    @Inject
    lateinit var firebaseRemoteConfigRepo: FirebaseRemoteConfigRepo

    @Inject
    lateinit var analyticsManager: ParentOnlyAnalyticsTracker

    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitor

    @Inject
    lateinit var inAppReviewHelper: ReviewRequester

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var purchaseRepository: PurchaseRepository

    @Inject
    lateinit var parentRepository: ParentRepository

    @Inject
    lateinit var consentManager: ConsentManager2

    @Inject
    lateinit var workManager: WorkManager

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var sharedPreferencesStorage: SharedPreferencesStorage

    @Inject
    lateinit var appsFlyerLib: AppsFlyerLib

    @Inject
    lateinit var deepLinkManager: DeepLinkManager

    @Inject
    lateinit var notificationManager: NotificationManager

    private val viewModel: MainViewModel by viewModels()

    private val navController: NavController
        get() = findNavController(R.id.nav_host)

    // The visible fragment, looking inside the nav host when it is on top.
    private val currentFragment: Fragment
        get() {
            var fragment = supportFragmentManager.fragments.last()
            if (fragment is NavHostFragment) {
                fragment = fragment.childFragmentManager.fragments.last()
            }
            return fragment
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        appsFlyerLib.start(this)
        consentManager.init(this, userRepository, parentRepository)
        val remoteVarList = setOf(
            "is_usercentrics_enabled", "notification_channels"
        )
        try {
            firebaseRemoteConfigRepo.fetch(RemoteConfigFetchListener(this, remoteVarList))
        } catch (e: Throwable) {
            d_2.a.m("Firebase fetch failed $e")
        }
        ta.a_2.Y(window, false)
        val windowInsetsControllerCompat = K2.e_2(window.decorView)
        val insetsController: D8.a_2 = when {
            Build.VERSION.SDK_INT >= 35 -> {
                F0_2(window, windowInsetsControllerCompat)
            }

            Build.VERSION.SDK_INT >= 30 -> {
                E0_2(window, windowInsetsControllerCompat)
            }

            else -> {
                D0_2(window, windowInsetsControllerCompat)
            }
        }
        insetsController.h0()
        insetsController.z0()
        Firebase.messaging.setAutoInitEnabled(
            true
        )
        appsFlyerLib.subscribeForDeepLink(this)
        networkMonitoringUtil.observe(this, NetworkStateObserver(this))
        ActivityLayoutHelper(this)
        lifecycle.addObserver(h_2(3, intent, this))
        lifecycleScope.launch(block = MainEventsCollector(this))
    }


    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                // Extract onelink meta info from deep link
                val clickEvent = deepLinkResult.deepLink?.clickEvent ?: return
                // Extract deep_link_value param from deep link and consume deepLinkObj
                val refCode = clickEvent["deep_link_value"] as String
                val groupCode = clickEvent["deep_link_sub1"] as String
                val influenceRecord = DeepLinkData(refCode, groupCode)
                deepLinkManager.pendingDeepLinks.add(influenceRecord)
                viewModel.uiEvent.value = DeepLinkAvailable
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) {
            val player = backgroundMusicPlayer
            try {
                player.mediaPlayer.release()
            } catch (e: IllegalStateException) {
                d_2.a.a(e)
            } finally {
                player.isPrepared = false
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == Intent.ACTION_VIEW) {
            lifecycle.addObserver(h_2(3, intent, this))
        } else if(intent.action == Intent.ACTION_MAIN) {
            val extras = intent.extras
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
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        val onBoardingTrigger = navController.currentDestination?.id == R.id.frag_onboarding
        val currentVolumeDialog = volumeDialog
        val audioManager = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        d_2.a.c("Stream volume=$audioVolume")
        if (audioVolume > 0 || (!onBoardingTrigger && MuteDialogState.hasShown)) {
            volumeDialog?.dismiss()
        } else if (currentVolumeDialog == null) {
            val builder = k.e_2(this)
            builder.b(R.string.you_re_on_mute)
            builder.a(R.string.to_hear_the_sounds_and_voices_you_ll_need_to_turn_up_the_volume_on_your_device)
            volumeDialog = builder.setPositiveButton(R.string.common_ok, null)
                .c()
            MuteDialogState.hasShown = true
        } else if (!currentVolumeDialog.isShowing) {
            volumeDialog?.show()
        }
        if (errorDialog == null) {
            val builder = k.e_2(this)
            builder.b(R.string.your_session_expired_title)
            builder.a(R.string.your_session_expired_message)
            // Not cancelable
            builder.a.l = false
            errorDialog = builder.setPositiveButton(R.string.your_session_expired_button, ErrorDialogListener(this))
                .create()
        }
        TokenRefreshScheduler.schedule(workManager)
        workManager.getWorkInfosForUniqueWorkLiveData("TokenRefresh").observe(
            this, TokenRefreshObserver(this)
        )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        CoroutineScope(H_2.a).launch(block = ScheduledAlarmsJob(this, alarmManager))
        when (notificationManager.areNotificationsEnabled() !=
                sharedPreferencesStorage.preferences.getBoolean(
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
                val editor = storage.preferences.edit()
                editor.putBoolean(
                    "com.velnevo.readingeggs.android.domain.last_notification_permission_status",
                    areNotificationsEnabled
                )
                editor.commit()
            }
            else -> { }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("requestedOrientation", requestedOrientation)
    }

    override fun onStart() {
        super.onStart()
        backgroundMusicPlayer.playMusic()
        navController.addOnDestinationChangedListener(DestinationChangedListener(this))
        with(viewModel) {
            d_2.a.m("checkAppUpdate called")
            appUpdateManager.registerListener(InstallStateListener(this, this@MainActivity))
            appUpdateManager.appUpdateInfo.addOnSuccessListener(
                AppUpdateInfoListener(this, this@MainActivity)
            )
        }
    }

    override fun onStop() {
        pendingUrl = null
        intent.data = null
        intent.action = ""
        super.onStop()
        if (!isChangingConfigurations) {
            backgroundMusicPlayer.pauseMusic()
        }
        workManager.cancelUniqueWork("RefreshSubscriptionDetails")
        val alarmManager: AlarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val remoteConfigRepo = firebaseRemoteConfigRepo
        val storage = sharedPreferencesStorage
        if (storage.getPendingNotifications().isEmpty()) {
            val remoteNotifications = remoteConfigRepo.getLocalNotifications().filter {
                (it.scheduleOnce && it.requestCode != null).not()
            }
            if (remoteNotifications.isEmpty().not()) {
                val localNotifications = storage.getLocalNotifications()
                remoteNotifications.forEach { notification ->
                    when(notification.repeatType.lowercase()) {
                        "", "none" -> {
                            val triggerAtMillis = notification.delayMinutes * 60000L +
                                    System.currentTimeMillis()
                            val requestCode = Random.nextInt()
                            val previousNotification =
                                localNotifications.find {
                                    it.id == notification.id
                                }
                            val sentNotification = notification.copy(requestCode = requestCode)
                            if(previousNotification == null) {
                                d_2.a.m("Queued Alarm $sentNotification")
                                AlarmScheduler.scheduleNotification(
                                    this,
                                    alarmManager,
                                    sentNotification.toPayload(),
                                    triggerAtMillis,
                                    sentNotification.requestCode
                                )
                                localNotifications.add(sentNotification)
                            }
                        }
                        "fixed" -> {
                            val repeatCount = notification.repeatCount
                            for (i in 0..repeatCount) {
                                val triggerAtMillis = System.currentTimeMillis() + (notification.intervalMinutes * i +
                                        notification.delayMinutes) * 60000L
                                val notificationId = "${notification.id}_$i"
                                val requestCode = Random.nextInt()
                                val previousNotification =
                                    localNotifications.find {
                                        it.id == notificationId
                                    }
                                val sentNotification = notification.copy(
                                    id = notificationId,
                                    requestCode = requestCode
                                )
                                if(previousNotification == null) {
                                    d_2.a.m("Queued Alarm $sentNotification")
                                    AlarmScheduler.scheduleNotification(
                                        this,
                                        alarmManager,
                                        sentNotification.toPayload(),
                                        triggerAtMillis,
                                        sentNotification.requestCode
                                    )
                                    localNotifications.add(sentNotification)
                                }
                            }
                        }
                        "indefinite" -> {
                            val triggerZonedDateTime = ZonedDateTime
                                .now()
                                .plusMinutes(notification.delayMinutes)
                            val requestCode = Random.nextInt()
                            val previousNotification =
                                localNotifications.find {
                                    it.id == notification.id
                                }
                            val scheduled
                                = previousNotification?.nextTriggerTime
                                ?: triggerZonedDateTime
                            val sentNotification = notification.copy(
                                requestCode = requestCode,
                                nextTriggerTime = scheduled
                            )
                            if(previousNotification == null) {
                                AlarmScheduler.scheduleRecurringNotification(this,
                                    alarmManager,
                                    notification,
                                    triggerZonedDateTime.toInstant().toEpochMilli(),
                                    requestCode
                                )
                                d_2.a.m("Queued Alarm $sentNotification")
                                localNotifications.add(sentNotification)
                            } else {
                                d_2.a.m("Queued Alarm $sentNotification")
                                AlarmScheduler.cancelNotification(this, previousNotification, alarmManager)
                                localNotifications.remove(previousNotification)
                                val lastNotificationZDT = previousNotification.nextTriggerTime
                                if (lastNotificationZDT != null && lastNotificationZDT.isAfter(ZonedDateTime.now())) {
                                    AlarmScheduler.scheduleRecurringNotification(
                                        this,
                                        alarmManager,
                                        notification,
                                        lastNotificationZDT.toInstant().toEpochMilli(),
                                        requestCode
                                    )
                                } else {
                                    val elapsedTime = lastNotificationZDT?.until(
                                        ZonedDateTime.now(), ChronoUnit.MINUTES
                                    ) ?: 0L
                                    val current = previousNotification.intervalMinutes - elapsedTime
                                    AlarmScheduler.scheduleRecurringNotification(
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
                storage.saveLocalNotifications(localNotifications)
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN &&
            level != ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
        ) {
            val details = mutableMapOf<String, String>()
            val currentFragment = this.currentFragment
            if (currentFragment is HomeFragment) {
                with(currentFragment) {
                    val webView = binding.homeWebview as WebView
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
            details["Fragment"] = currentFragment::class.java.simpleName.substringBefore(
                    "Fragment"
            )
            analyticsManager.track(
                AnalyticsEvent(AnalyticsEventType.TRIM_MEMORY, details))
        }
    }

    // Handles the action and URL from the intent extras and navigates accordingly
    fun handleCampaignIntent(intent: Intent) {
        val isStudent = userRepository.getUser()?.userType == "student" ||
                sharedPreferencesStorage.preferences.getBoolean("com.velnevo.readingeggs.android.domain.parent_impersonating_student",false)
        if(userRepository.isLoggedIn() && isStudent) {
            Alerts.showParentLoginRequired(this)
            return
        }
        // When logged out, the URL is kept for after login.
        if(userRepository.isLoggedIn().not()) {
            val bundle = intent.extras
            bundle?.let {
                var incomingUrl = it.getString("url")
                if (incomingUrl != null) {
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
            navController.navigate(ActionOnlyNavDirections(R.id.frag_start_fragment))
            Alerts.showMessage(this,R.string.app_name, R.string.logged_out_message, 3000L)
            return
        }

        val bundle = intent.extras
        bundle?.let {
            when (it.getString("action")) {
                "navigate_to_url" -> {
                    val incomingUrl = it.getString("url")
                    incomingUrl?.let { url ->
                        when (val currentFragment = currentFragment) {
                            is HomeFragment -> currentFragment.loadUrl(url)
                            is ManageSubscriptionBottomSheet,
                            is PurchaseSubscriptionsBottomSheet  -> {
                                // Pop the bottom sheet back-stack
                                navController.popBackStack(R.id.frag_home,false)
                                val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                    fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                }
                                if (hostFragment != null) {
                                    (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment).loadUrl(url)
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
                        val url = baseUrl.replace("{READING_EGGS_API_DEFAULT_BASE_URL}", "https://learning.example/")
                            .replace(
                                "{STUDENT_ID}",
                                sharedPreferencesStorage.getUser()?.studentIds?.firstOrNull() ?: "") + URLEncoder.encode(
                            incomingUrl.replace(
                                "{STUDENT_ID}",
                                sharedPreferencesStorage.getUser()?.studentIds?.firstOrNull() ?: ""), "UTF-8")
                        when (val currentFragment = currentFragment) {
                            is HomeFragment -> currentFragment.loadUrl(url)
                            is ManageSubscriptionBottomSheet,
                            is PurchaseSubscriptionsBottomSheet  -> {
                                // Pop the bottom sheet back-stack
                                navController.popBackStack(R.id.frag_home,false)
                                val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                    fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                }
                                if (hostFragment != null) {
                                    (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment).loadUrl(url)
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

        if(userRepository.isLoggedIn())
        {
            val user = userRepository.getUser()
            if("student" == user?.userType) {
                return
            }
        }

        val bundle = intent.extras
        bundle?.let {
            when (it.getString("action")) {
                "navigate_to_url" -> {
                    val incomingUrl = it.getString("url")
                    incomingUrl?.let { url ->
                        when (val currentFragment = currentFragment) {
                            is HomeFragment -> currentFragment.loadUrl(url)
                            is ManageSubscriptionBottomSheet,
                            is PurchaseSubscriptionsBottomSheet  -> {
                                // Pop the bottom sheet back-stack
                                navController.popBackStack(R.id.frag_home,false)
                                val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                    fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                }
                                if (hostFragment != null) {
                                    (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment).loadUrl(url)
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
                        val url = baseUrl.replace("{READING_EGGS_API_DEFAULT_BASE_URL}", "https://learning.example/")
                            .replace(
                                "{STUDENT_ID}",
                                sharedPreferencesStorage.getUser()?.studentIds?.firstOrNull() ?: "") + URLEncoder.encode(
                            incomingUrl.replace(
                                "{STUDENT_ID}",
                                sharedPreferencesStorage.getUser()?.studentIds?.firstOrNull() ?: ""), "UTF-8")
                        when (val currentFragment = currentFragment) {
                            is HomeFragment -> currentFragment.loadUrl(url)
                            is ManageSubscriptionBottomSheet,
                            is PurchaseSubscriptionsBottomSheet -> {
                                // Pop the bottom sheet back-stack
                                navController.popBackStack(R.id.frag_home,false)
                                val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                    fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                }
                                if (hostFragment != null) {
                                    (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment).loadUrl(url)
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
            it.getString("campaign_id") ?: it.getString("campaignId")
        }?.let { campaignName ->
            analyticsManager.track(
                NamedAnalyticsEvent(
                    "notification_opened_${campaignName}", null))
        }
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
                if (userRepository.isLoggedIn()) {
                    Toast.makeText(
                        applicationContext,
                        R.string.log_out_to_reset_password,
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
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
            firebaseRemoteConfigRepo.remoteConfig.getBoolean("is_universal_links_enabled") -> {
                if (userRepository.isLoggedIn()) {
                    if(userRepository.getUser() == null) {
                        return
                    }
                    val userType = userRepository.getUser()?.userType
                    if(userType.equals("parent", ignoreCase = false)) {
                        when(val currentFragment = currentFragment) {
                            /** Redirect parents to the correct page if they're on the home screen. */
                            is HomeFragment -> {
                                currentFragment.loadUrl(uri.toString())
                                analyticsManager.track(
                                    AnalyticsEvent(
                                        AnalyticsEventType.APP_OPENED_UNIVERSAL_LINK_IN_WEB_VIEW,
                                        universalLinkTrackingProperty))
                            }
                            else -> {
                                pendingUrl = uri.toString()
                                when (currentFragment) {
                                    is ManageSubscriptionBottomSheet,
                                    is PurchaseSubscriptionsBottomSheet -> {
                                        navController.popBackStack(R.id.frag_home,false)
                                        val hostFragment = supportFragmentManager.fragments.firstOrNull { fragment ->
                                            fragment.childFragmentManager.fragments.lastOrNull() is HomeFragment
                                        }
                                        if (hostFragment != null) {
                                            (hostFragment.childFragmentManager.fragments.lastOrNull() as HomeFragment)
                                                .loadUrl(uri.toString())
                                        }
                                    }
                                }
                            }
                        }
                    } else if (userType.equals("student", ignoreCase = false)) {
                        Alerts.showParentLoginRequired(this)
                    } else {
                        firebaseCrashlytics.recordException(
                            DeepLinkUserTypeMismatchException(
                                userType.toString()))
                    }
                } else {
                    pendingUrl = uri.toString()
                    navController.navigate(ActionOnlyNavDirections(R.id.frag_start_fragment))
                    Alerts.showParentLoginRequired(this)
                }
            }
            else -> {
                /** Open the link in an external browser app */
                try {
                    val internetIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                            Intent.CATEGORY_APP_BROWSER)
                    internetIntent.data = Uri.parse(uri.toString())
                    startActivity(internetIntent)
                    analyticsManager.track(
                        AnalyticsEvent(
                            AnalyticsEventType.APP_OPENED_UNIVERSAL_LINK_IN_BROWSER,
                            universalLinkTrackingProperty))
                } catch (ex: ActivityNotFoundException) {
                    d_2.a.f(ex)
                    k.e_2(this).apply {
                        b(R.string.c_agegate_dialog_error_message_title)
                        a(R.string.link_cannot_open_on_this_device)
                        a.k = a.a.getText(R.string.common_close)
                        c()
                    }
                }
            }
        }
    }
}
