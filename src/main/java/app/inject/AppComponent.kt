/*
 * Holds the application's dependency graph as one object: fifty-four provider fields, each built
 * from this component and a binding index, plus a static helper that assembles a session job
 * builder. The provider fields are initialized in declaration order when the component is
 * constructed, so each receives the same self-reference. Providers wrapped by DoubleCheck.provider
 * hand out one cached instance for the component's lifetime. Callers call get() on a field and
 * cast the result to the type they expect.
 */
package app.inject

import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import app.module.AppModule
import app.core.SettingsFactory
import app.crash.CrashlyticsHolder
import app.holder.ValueHolder
import app.path.PathFactory
import app.session.SessionJobBuilder
import app.session2.JsonParser
import app.session2.PreferencesStorage
import app.session2.SessionCookieManager
import app.ui.compat.CompatModule
import app.util.AppUtils
import com.velnevo.readingeggs.android.BaseApplicationComponent

/**
 * Each constructor argument is exposed unchanged as a public property; the provider fields below
 * are handed only the component itself.
 */
class AppComponent(
    val contextProvider: AppModule,
    val dataProvider: PathFactory,
    val sessionFactory: AppModule,
    val storageProvider: AppModule,
    val sessionHolder: ValueHolder,
    val lazyHolder: CompatModule,
    val eventProvider: PathFactory,
    val pushProvider: AppModule,
    val clockHolder: ValueHolder,
    val billingModule: PathFactory,
    val analyticsHolder: AppModule,
    val crashlyticsHolder: CrashlyticsHolder,
    val appsFlyerProvider: AppModule,
    val messageProvider: AppModule,
    val firebaseModule: PathFactory,
    val sharedPrefsHolder: ValueHolder,
    val settingsFactory: SettingsFactory,
    val loggerFactory: AppModule,
    val firebaseHolder: ValueHolder,
    val deeplinkProvider: AppModule,
    val cookieProvider: PathFactory,
    val stateFactory: AppModule,
    val remoteProvider: AppModule,
    val navigationProvider: PathFactory
) : BaseApplicationComponent() {

    /**
     * This must be assigned before any provider reads it, and Kotlin runs property initializers
     * top to bottom, so every provider field relies on this line coming first.
     */
    val selfComponent: AppComponent = this

    // Each provider resolves its binding through the index passed with the component.
    val sharedPreferencesProvider = AppUtils.c(selfComponent, 3)
    /**
     * Indices 0 through 53 each appear exactly once across the provider fields, in no order tied
     * to declaration, so a new binding needs an index not already taken.
     */
    val moshiProvider = AppUtils.c(selfComponent, 5)
    val jsonParserProvider = AppUtils.c(selfComponent, 4)
    val crashlyticsProvider = AppUtils.c(selfComponent, 6)
    val sharedPrefsStorageProvider = AppUtils.c(selfComponent, 2)
    val apiConfigManagerProvider = AppUtils.c(selfComponent, 8)
    val cookieManagerProvider = AppUtils.c(selfComponent, 9)
    val appCookieManagerProvider = AppUtils.c(selfComponent, 7)
    val webviewCookieJarProvider = AppUtils.c(selfComponent, 13)
    val httpClientProvider = AppUtils.c(selfComponent, 12)
    val mobileRetrofitProvider = AppUtils.c(selfComponent, 11)
    val mobileApiServiceProvider = AppUtils.c(selfComponent, 10)
    val billingClientBuilderProvider = AppUtils.c(selfComponent, 16)
    val billingRepositoryImplProvider = AppUtils.c(selfComponent, 15)
    val billingRepositoryProvider = AppUtils.c(selfComponent, 14)
    val ssoRetrofitProvider = AppUtils.c(selfComponent, 19)
    val ssoApiServiceProvider = AppUtils.c(selfComponent, 18)
    val firebaseAnalyticsProvider = AppUtils.c(selfComponent, 20)
    val firebaseMessagingProvider = AppUtils.c(selfComponent, 22)
    val readyGateProvider = AppUtils.c(selfComponent, 23)
    val appsFlyerLibProvider = AppUtils.c(selfComponent, 24)
    val postHogProvider = AppUtils.c(selfComponent, 25)
    val consentManagerProvider = AppUtils.c(selfComponent, 21)
    val appConfigProvider = AppUtils.c(selfComponent, 26)
    /**
     * From here most bindings pass the index inside a Service to DoubleCheck.provider or
     * SingleCheck.provider instead of AppUtils.c. The index rule above still holds.
     */
    val installerProvider = DoubleCheck.provider(Service(selfComponent, 27))
    /**
     * DoubleCheck.provider builds the object under a lock on the first get() and returns that same
     * instance on every later call.
     */
    val appStateProvider = DoubleCheck.provider(Service(selfComponent, 17))
    val appSessionProvider = DoubleCheck.provider(Service(selfComponent, 1))
    /**
     * The three worker bindings use SingleCheck.provider, which also caches its first result but
     * does not lock, so threads racing on the first get() can each build one.
     */
    val tokenRefreshWorkerProvider = SingleCheck.provider(Service(selfComponent, 0))
    val checkCurrentSubscriptionsWorkerProvider = SingleCheck.provider(Service(selfComponent, 28))
    val refreshSubscriptionDetailsWorkerProvider = SingleCheck.provider(Service(selfComponent, 29))
    val firebaseTrackerProvider = DoubleCheck.provider(Service(selfComponent, 32))
    val appsFlyerTrackerProvider = DoubleCheck.provider(Service(selfComponent, 33))
    val postHogTrackerProvider = DoubleCheck.provider(Service(selfComponent, 34))
    val analyticsManagerImplProvider = DoubleCheck.provider(Service(selfComponent, 31))
    val brazeProvider = DoubleCheck.provider(Service(selfComponent, 30))
    val deeplinkHandlerProvider = DoubleCheck.provider(Service(selfComponent, 35))
    val imageLoaderProvider = DoubleCheck.provider(Service(selfComponent, 36))
    val mediaPlayerProvider = DoubleCheck.provider(Service(selfComponent, 38))
    val provider36 = DoubleCheck.provider(Service(selfComponent, 37))
    val networkMonitorProvider = DoubleCheck.provider(Service(selfComponent, 39))
    val reviewRequesterProvider = DoubleCheck.provider(Service(selfComponent, 40))
    val brazeInstanceProvider = DoubleCheck.provider(Service(selfComponent, 42))
    val provider40 = DoubleCheck.provider(Service(selfComponent, 41))
    val provider42 = DoubleCheck.provider(Service(selfComponent, 43))
    val provider43 = DoubleCheck.provider(Service(selfComponent, 44))
    val provider44 = DoubleCheck.provider(Service(selfComponent, 45))
    /**
     * From here the two forms are mixed again; which form a field uses decides whether its caching
     * comes from DoubleCheck or from what AppUtils.c returns.
     */
    val provider45 = AppUtils.c(selfComponent, 46)
    val barcodeScannerProvider = AppUtils.c(selfComponent, 48)
    val provider46 = AppUtils.c(selfComponent, 47)
    val provider48 = AppUtils.c(selfComponent, 49)
    val provider49 = DoubleCheck.provider(Service(selfComponent, 50))
    val provider50 = AppUtils.c(selfComponent, 51)
    val provider51 = AppUtils.c(selfComponent, 52)
    val provider52 = AppUtils.c(selfComponent, 53)

    companion object {
        // Static so callers outside Kotlin can invoke it without the companion; it takes three
        // objects from the component, casts each to its concrete type and copies them into a new
        // SessionJobBuilder, and a provider returning another type makes its cast throw
        // ClassCastException.
        @JvmStatic
        fun createUserSession(component: AppComponent): SessionJobBuilder {
            val pref = component.sharedPrefsStorageProvider.get() as PreferencesStorage
            val appCookManger = component.appCookieManagerProvider.get() as SessionCookieManager
            val jsonParser = component.jsonParserProvider.get() as JsonParser

            return SessionJobBuilder().apply {
                owner = pref
                config = appCookManger
                state = jsonParser
                // When the key has never been written, getBoolean returns the false default, so a
                // fresh install starts with pending set to false.
                pending = pref.sharedPreferences.getBoolean("com.velnevo.readingeggs.android.domain.storage.userSessionValidity",false)
            }
        }
    }

}
