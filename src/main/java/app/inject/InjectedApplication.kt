/*
 * Creates the application's dependency component on demand and, during the first onCreate, takes
 * objects from its providers and assigns them to fields of the BaseApplication subclass. The
 * component manager builds the component once and returns that same instance afterwards. Injection
 * is guarded by a flag so it runs once, and it finishes before Application.onCreate runs.
 */
package app.inject

import android.app.Application
import analytics.ParentOnlyAnalyticsTracker
import dagger.internal.Preconditions
import app.module.ModuleHolder
import app.notifications.DeeplinkHandler
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.subscription.PurchaseRepository
import app.subscription.UserRepository
import app.work.BackgroundWorkScheduler
import com.appsflyer.AppsFlyerLib
import com.velnevo.readingeggs.android.BaseApplication
import com.braze.ui.BrazeDeeplinkHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class InjectedApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * ModuleHolder(this, 18) is passed as the supplier the manager calls to build the component on
     * the first generatedComponent() request.
     */
    val componentHolder = ApplicationComponentManager(ModuleHolder(this, 18))


    final override fun generatedComponent(): Any = componentHolder.generatedComponent()

    override fun onCreate() {
        if (!injectedFlag) {
            injectedFlag = true
            // The component is cast to CacheBypassResolver here and to AppComponent at each use,
            // so it must be both types or onCreate throws.
            val iProvider = componentHolder.generatedComponent() as CacheBypassResolver
            val application = (this as BaseApplication)
            application.appDependencies = (iProvider as AppComponent).appSessionProvider.get() as PurchaseRepository
            (iProvider as AppComponent).appStateProvider.get() as UserRepository
            application.analyticsManager = (iProvider as AppComponent).brazeProvider.get() as ParentOnlyAnalyticsTracker
            application.firebaseCrashlytics = (iProvider as AppComponent).crashlyticsProvider.get() as FirebaseCrashlytics
            (iProvider as AppComponent).installerProvider.get() as RemoteConfigRepository

            // Throws NullPointerException if FirebaseInstallations.getInstance() returns null; the
            // instance itself is not kept.
            Preconditions.checkNotNullFromProvides(FirebaseInstallations.getInstance())

            (iProvider as AppComponent).firebaseAnalyticsProvider.get() as FirebaseAnalytics
            (iProvider as AppComponent).firebaseMessagingProvider.get() as FirebaseMessaging
            application.appsFlyerLib = (iProvider as AppComponent).appsFlyerLibProvider.get() as AppsFlyerLib
            application.workManager = (iProvider as AppComponent).appConfigProvider.get() as BackgroundWorkScheduler
            (iProvider as AppComponent).sharedPrefsStorageProvider.get() as PreferencesStorage
            application.brazeDeeplinkHandler = (iProvider as AppComponent).deeplinkHandlerProvider.get() as BrazeDeeplinkHandler.Companion
            application.customBrazeDeeplinkHandler = (iProvider as AppComponent).imageLoaderProvider.get() as DeeplinkHandler
        }
        super.onCreate()
    }

    /**
     * Starts false for each new application object, so the injection block runs on the first
     * onCreate call.
     */
    var injectedFlag = false
}
