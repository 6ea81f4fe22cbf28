/*
 * Starts the app process: onCreate registers three Braze notification channels, wires Braze
 * activity callbacks, AppsFlyer and Timber logging, logs a launch event, enqueues startup work,
 * observes process foreground state and installs a custom Braze deep-link handler. Every step
 * reads the Inject-annotated fields, so all of them run after super.onCreate(). The class is also
 * WorkManager's Configuration.Provider: it builds a configuration whose worker factory gets worker
 * providers pulled from the Hilt component through the AppComponent entry point.
 */
package com.velnevo.readingeggs.android

import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker
import analytics.SimpleAnalyticsEvent
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import dagger.hilt.EntryPoints
import androidx.lifecycle.ProcessLifecycleOwner
import collect.AssistedFactoryMap
import collect.EntryPreconditions
import com.appsflyer.AppsFlyerLib
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.logging.CrashlyticsLogTree
import dagger.hilt.android.HiltAndroidApp
import app.notifications.DeeplinkHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import factory.AssistedWorkerFactory
import app.notify.ForegroundTracker
import app.camera.AppHelpers
import app.inject.AppComponent as AppComponentImpl
import app.inject.InjectedApplication
import javax.inject.Inject
import jobs.CoreWorkers
import timber.log.Timber
import app.subscription.PurchaseRepository
import app.work.BackgroundWorkScheduler
import androidx.work.Configuration

@HiltAndroidApp
open class BaseApplication : InjectedApplication(), Configuration.Provider {

    /**
     * Empty interface used only as the class key for EntryPoints.get in workManagerConfiguration.
     * The returned object is cast to app.inject.AppComponent, so it must be one, or the cast
     * throws ClassCastException.
     */
    interface AppComponent

    override fun onCreate() {
        // Must stay first. The steps below read lateinit fields, and these throw
        // UninitializedPropertyAccessException if read before they are assigned.
        super.onCreate()

        // Register Braze notification channels before any pushes arrive.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Banner channel — high importance
        val bannerChannel = NotificationChannel(
            "re_braze_banner_channel",
            getString(R.string.braze_banner_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = getString(R.string.braze_banner_channel_description)
        }
        // On Android, re-creating a channel whose ID already exists updates its name and
        // description but keeps its importance. A changed importance here therefore does not reach
        // installs that already have the channel.
        notificationManager.createNotificationChannel(bannerChannel)

        // Tray channel — default importance
        val trayChannel = NotificationChannel(
            "re_braze_tray_channel",
            getString(R.string.braze_tray_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = getString(R.string.braze_tray_channel_description)
        }
        notificationManager.createNotificationChannel(trayChannel)

        // Silent channel — low importance, no sound/vibration
        val silentChannel = NotificationChannel(
            "re_braze_silent_channel",
            getString(R.string.braze_silent_channel_name),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = getString(R.string.braze_silent_channel_description)
            setSound(null, null)       // No sound
            enableVibration(false)     // No vibration
        }
        notificationManager.createNotificationChannel(silentChannel)

        // Verify channels registered
        val bannerReg = notificationManager.getNotificationChannel("re_braze_banner_channel")
        val trayReg = notificationManager.getNotificationChannel("re_braze_tray_channel")
        val silentReg = notificationManager.getNotificationChannel("re_braze_silent_channel")
        // getNotificationChannel returns null for an ID that is not registered. The safe calls
        // then log "null" instead of throwing.
        Timber.i("Braze channels ready: banner=${bannerReg?.importance}, tray=${trayReg?.importance}, silent=${silentReg?.importance}")

        // Braze follows activity sessions through these callbacks. Because
        // registerInAppMessageManager is false, Braze's in-app message manager is not registered
        // for each activity.
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(registerInAppMessageManager = false))

        // Set before the init call below, so AppsFlyer starts with advertising identifiers already
        // disabled.
        appsFlyerLib.setDisableAdvertisingIdentifiers(true)

        if ("prodReadingeggs".contains("staging")) {
            Timber.plant(Timber.DebugTree())
            appsFlyerLib.setDebugLog(true)
        }

        // No conversion listener is passed, so install-attribution callbacks are not delivered
        // here.
        appsFlyerLib.init("YOUR_APPSFLYER_DEV_KEY", null, this)

        // Track Launch App
        analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.LAUNCH_APP, null))

        // enqueue up-front work
        AppHelpers.enqueueRefreshSubscriptionWork(workManager = workManager)
        CoreWorkers.scheduleWork(workManager = workManager)

        // Plant Production Tree
        Timber.plant(CrashlyticsLogTree(crashlytics = firebaseCrashlytics))

        // Register application lifecycle observer
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundTracker)

        // Routes deep links that Braze opens through the injected DeeplinkHandler from process
        // start onward.
        brazeDeeplinkHandler.setBrazeDeeplinkHandler(customBrazeDeeplinkHandler)
    }

    @Inject
    lateinit var appDependencies: PurchaseRepository

    @Inject
    lateinit var analyticsManager: ParentOnlyAnalyticsTracker

    @Inject
    lateinit var firebaseCrashlytics: FirebaseCrashlytics

    @Inject
    lateinit var appsFlyerLib: AppsFlyerLib

    @Inject
    lateinit var workManager: BackgroundWorkScheduler

    @Inject
    lateinit var brazeDeeplinkHandler: BrazeDeeplinkHandler.Companion

    @Inject
    lateinit var customBrazeDeeplinkHandler: DeeplinkHandler

    /**
     * This is a custom getter, so each read builds a new Configuration and repeats the entry-point
     * lookup. Both the work executor and the task executor wrap Dispatchers.Default, so worker
     * code and WorkManager's internal tasks share that thread pool.
     */
    override val workManagerConfiguration: Configuration get() {
        val builder = Configuration.Builder()
        val dispatcher = Dispatchers.Default
        builder.setExecutor(dispatcher.asExecutor())

        // Worker providers keyed by worker class name, laid out as key/value pairs
        val entries = arrayOfNulls<Any>(6)
        // Even slots hold a worker's fully qualified class name, and the next odd slot holds its
        // provider. For example, index 2 names RefreshSubscriptionDetails and index 3 holds its
        // provider. These names are literals, so moving or renaming a worker class does not update
        // them.
        entries[0] = "com.velnevo.readingeggs.android.domain.workers.CheckCurrentSubscriptions"
        val component = EntryPoints.get(this, AppComponent::class.java) as AppComponentImpl
        val checkCurrentSubscriptions = component.checkCurrentSubscriptionsWorkerProvider
        entries[1] = checkCurrentSubscriptions
        entries[2] = "com.velnevo.readingeggs.android.domain.workers.RefreshSubscriptionDetails"
        val refreshSubscriptionDetails = component.refreshSubscriptionDetailsWorkerProvider
        entries[3] = refreshSubscriptionDetails
        entries[4] = "com.velnevo.readingeggs.android.domain.workers.TokenRefresh"
        val tokenRefresh = component.tokenRefreshWorkerProvider
        entries[5] = tokenRefresh
        // Each provider is checked under the same name string as its key, after it is stored in
        // the array and before the map is built.
        EntryPreconditions.checkEntryNotNull("com.velnevo.readingeggs.android.domain.workers.CheckCurrentSubscriptions", checkCurrentSubscriptions)
        EntryPreconditions.checkEntryNotNull("com.velnevo.readingeggs.android.domain.workers.RefreshSubscriptionDetails", refreshSubscriptionDetails)
        EntryPreconditions.checkEntryNotNull("com.velnevo.readingeggs.android.domain.workers.TokenRefresh", tokenRefresh)
        // 3 is the number of name/provider pairs, half of the 6-slot array. Adding a worker means
        // growing the array by two and raising this count.
        val workerProviders = AssistedFactoryMap.create(3, entries, null)
        builder.setWorkerFactory(AssistedWorkerFactory(workerProviders))

        builder.setTaskExecutor(dispatcher.asExecutor())
        return builder.build()
    }
}
