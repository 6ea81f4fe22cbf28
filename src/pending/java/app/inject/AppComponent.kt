package app.inject

import Nb.a_2
import Nb.d_2
import app.compat.CompatUtils
import app.core.RequestUtils
import app.core.SettingsFactory
import app.crash.CrashlyticsHolder
import app.feature.CameraFeatureHelper
import app.holder.ValueHolder
import app.path.PathFactory
import app.session.SessionJobBuilder
import app.session2.JsonParser
import app.session2.PreferencesStorage
import app.session2.SessionCookieManager
import app.ui.compat.CompatModule
import app.util.AppUtils
import com.velnevo.readingeggs.android.BaseApplicationComponent

class AppComponent(
    val contextProvider: CameraFeatureHelper,
    val dataProvider: PathFactory,
    val sessionFactory: CompatUtils,
    val storageProvider: CameraFeatureHelper,
    val sessionHolder: ValueHolder,
    val lazyHolder: CompatModule,
    val eventProvider: PathFactory,
    val pushProvider: RequestUtils,
    val clockHolder: ValueHolder,
    val configProvider: PathFactory,
    val analyticsHolder: CompatUtils,
    val crashlyticsHolder: CrashlyticsHolder,
    val appsFlyerProvider: CameraFeatureHelper,
    val messageProvider: CameraFeatureHelper,
    val unusedProvider1: PathFactory,
    val sharedPrefsHolder: ValueHolder,
    val settingsFactory: SettingsFactory,
    val loggerFactory: CompatUtils,
    val firebaseHolder: ValueHolder,
    val deeplinkProvider: CameraFeatureHelper,
    val cookieProvider: PathFactory,
    val stateFactory: CompatUtils,
    val remoteProvider: CameraFeatureHelper,
    val navigationProvider: PathFactory
) : BaseApplicationComponent() {

    /**
     * Must stay declared above the providers. Kotlin runs property initializers in declaration
     * order, so a provider listed earlier would receive a null component.
     */
    val selfComponent: AppComponent = this

    // Each provider resolves its binding through the index passed with the component.
    val provider00 = AppUtils.c(selfComponent, 3)
    /**
     * Indices 0 to 53 are each used exactly once, and a property's name suffix is not its index:
     * provider00 uses 3 and provider02 uses 5. Find a binding by the number passed, not by the
     * name.
     */
    val provider02 = AppUtils.c(selfComponent, 5)
    val jsonParserProvider = AppUtils.c(selfComponent, 4)
    val crashlyticsProvider = AppUtils.c(selfComponent, 6)
    val sharedPrefsStorageProvider = AppUtils.c(selfComponent, 2)
    val provider07 = AppUtils.c(selfComponent, 8)
    val provider08 = AppUtils.c(selfComponent, 9)
    val appCookieManagerProvider = AppUtils.c(selfComponent, 7)
    val provider11 = AppUtils.c(selfComponent, 13)
    val provider10 = AppUtils.c(selfComponent, 12)
    val provider09 = AppUtils.c(selfComponent, 11)
    val provider06 = AppUtils.c(selfComponent, 10)
    val provider15 = AppUtils.c(selfComponent, 16)
    val provider14 = AppUtils.c(selfComponent, 15)
    val provider13 = AppUtils.c(selfComponent, 14)
    val provider18 = AppUtils.c(selfComponent, 19)
    val provider17 = AppUtils.c(selfComponent, 18)
    val firebaseAnalyticsProvider = AppUtils.c(selfComponent, 20)
    val provider21 = AppUtils.c(selfComponent, 22)
    val provider22 = AppUtils.c(selfComponent, 23)
    val appsFlyerLibProvider = AppUtils.c(selfComponent, 24)
    val provider24 = AppUtils.c(selfComponent, 25)
    val provider20 = AppUtils.c(selfComponent, 21)
    val appConfigProvider = AppUtils.c(selfComponent, 26)
    /**
     * From here most bindings pass the index inside a Service to a_2.a or d_2.a instead of
     * AppUtils.c. The index rule above still holds.
     */
    val installerProvider = a_2.a(Service(selfComponent, 27))
    val appStateProvider = a_2.a(Service(selfComponent, 17))
    val appSessionProvider = a_2.a(Service(selfComponent, 1))
    val provider27 = d_2.a(Service(selfComponent, 0))
    val provider28 = d_2.a(Service(selfComponent, 28))
    val provider29 = d_2.a(Service(selfComponent, 29))
    val provider31 = a_2.a(Service(selfComponent, 32))
    val provider32 = a_2.a(Service(selfComponent, 33))
    val provider33 = a_2.a(Service(selfComponent, 34))
    val provider30 = a_2.a(Service(selfComponent, 31))
    val brazeProvider = a_2.a(Service(selfComponent, 30))
    val deeplinkHandlerProvider = a_2.a(Service(selfComponent, 35))
    val imageLoaderProvider = a_2.a(Service(selfComponent, 36))
    val provider37 = a_2.a(Service(selfComponent, 38))
    val provider36 = a_2.a(Service(selfComponent, 37))
    val provider38 = a_2.a(Service(selfComponent, 39))
    val provider39 = a_2.a(Service(selfComponent, 40))
    val provider41 = a_2.a(Service(selfComponent, 42))
    val provider40 = a_2.a(Service(selfComponent, 41))
    val provider42 = a_2.a(Service(selfComponent, 43))
    val provider43 = a_2.a(Service(selfComponent, 44))
    val provider44 = a_2.a(Service(selfComponent, 45))
    val provider45 = AppUtils.c(selfComponent, 46)
    val provider47 = AppUtils.c(selfComponent, 48)
    val provider46 = AppUtils.c(selfComponent, 47)
    val provider48 = AppUtils.c(selfComponent, 49)
    val provider49 = a_2.a(Service(selfComponent, 50))
    val provider50 = AppUtils.c(selfComponent, 51)
    val provider51 = AppUtils.c(selfComponent, 52)
    val provider52 = AppUtils.c(selfComponent, 53)

    companion object {
        // Lets Java callers write AppComponent.createUserSession without going through Companion.
        @JvmStatic
        fun createUserSession(component: AppComponent): SessionJobBuilder {
            // Each cast throws ClassCastException if the binding at index 2, 7 or 4 yields another
            // type.
            val pref = component.sharedPrefsStorageProvider.get() as PreferencesStorage
            val appCookManger = component.appCookieManagerProvider.get() as SessionCookieManager
            val jsonParser = component.jsonParserProvider.get() as JsonParser

            return SessionJobBuilder().apply {
                // The same storage is both the owner and the source of the pending flag below.
                owner = pref
                config = appCookManger
                state = jsonParser
                // An absent key reads as false, so with no stored flag the builder starts with
                // pending false.
                pending = pref.sharedPreferences.getBoolean("com.velnevo.readingeggs.android.domain.storage.userSessionValidity",false)
            }
        }
    }

}
