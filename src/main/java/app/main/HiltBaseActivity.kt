/*
 * Base activity that connects MainActivity to Hilt's generated components. A context-available
 * listener registered at construction calls inject(). inject() casts this to MainActivity and
 * copies instances from the application component's providers into its fields, and the injected
 * flag limits that to one pass. The activity component manager is created lazily on first use and
 * also supports view-model creation. onCreate records its SavedStateHandleHolder, and onDestroy
 * clears it.
 */
package app.main

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.velnevo.readingeggs.android.features.main.MainActivity
import analytics.ParentOnlyAnalyticsTracker
import android.app.NotificationManager
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager
import app.api.MobileApiService
import app.consent.ConsentManager
import app.inject.ActivityComponentImpl
import app.notify.NetworkMonitor
import app.notify.ReviewRequester
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.subscription.NextGenSsoSessionManager
import app.subscription.ParentRepositoryImpl
import app.subscription.SubscriptionRepository
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import deeplink.DeepLinkManager

abstract class HiltBaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    var viewModelComponent: SavedStateHandleHolder? = null

    /**
     * This is volatile so that a thread seeing a non-null value in the unlocked check of
     * componentManager() also sees a fully constructed manager.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val componentLock = Any()
    var injected = false

    init {
        // The listener fires when the context becomes available inside super.onCreate, so the
        // injected fields are set before any subclass code that follows that call.
        addOnContextAvailableListener { inject() }
    }

    /** Fills MainActivity's @Inject fields from the application's component, once. */
    fun inject() {
        if (!injected) {
            injected = true
            // The cast throws ClassCastException for any subclass other than MainActivity.
            val activity = this as MainActivity
            // Each field gets the result of its own get() call on an application-component
            // provider, and the casts assume each provider yields the listed type.
            val component = (generatedComponent() as ActivityComponentImpl).appComponent
            activity.backgroundMusicPlayer = component.provider36.get() as BackgroundMusicPlayer
            activity.firebaseCrashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
            activity.firebaseRemoteConfigRepo = component.installerProvider.get() as RemoteConfigRepository
            activity.analyticsManager = component.brazeProvider.get() as ParentOnlyAnalyticsTracker
            activity.networkMonitoringUtil = component.networkMonitorProvider.get() as NetworkMonitor
            activity.inAppReviewHelper = component.reviewRequesterProvider.get() as ReviewRequester
            activity.userRepository = component.appStateProvider.get() as NextGenSsoSessionManager
            activity.purchaseRepository = component.appSessionProvider.get() as SubscriptionRepository
            activity.parentRepository = component.provider40.get() as ParentRepositoryImpl
            activity.consentManager = component.consentManagerProvider.get() as ConsentManager
            activity.workManager = component.appConfigProvider.get() as WorkManager
            activity.apiClient = component.mobileApiServiceProvider.get() as MobileApiService
            activity.sharedPreferencesStorage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
            activity.appsFlyerLib = component.appsFlyerLibProvider.get() as AppsFlyerLib
            activity.deepLinkManager = component.provider42.get() as DeepLinkManager
            activity.notificationManager = component.provider43.get() as NotificationManager
        }
    }

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    // Creates the component manager lazily, guarded by double-checked locking.
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Wraps the superclass's default factory in a HiltViewModelFactory, with the other two
     * arguments taken from the object returned through the activity entry point.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        val factory = super.defaultViewModelProviderFactory
        val internalFactory = (EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint::class.java) as ActivityComponentImpl)
            .a()
        return HiltViewModelFactory(
            internalFactory.b,
            factory,
            internalFactory.c,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The holder is fetched only when the application exposes a generated component; otherwise
        // viewModelComponent stays null and onDestroy has nothing to clear.
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            viewModelComponent = holder
            // A holder that reports itself invalid is given the activity's default view-model
            // creation extras.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the holder recorded in onCreate; it is skipped when onCreate did not record one.
        viewModelComponent?.let {
            it.clear()
        }
    }
}
