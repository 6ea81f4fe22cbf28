/*
 * Maps each integer id to one branch that builds, looks up or wraps a single dependency for the
 * app component. These dependencies include Android system services, Firebase and other SDK
 * singletons, the Moshi and OkHttp/Retrofit networking stack, storage, sessions, analytics
 * trackers, billing, WebView clients and barcode scanning. Most branches pull their inputs from
 * the component's other providers, cast them to the expected type and pass them into a constructor
 * or builder, so building one object can set off a chain of nested get() calls. Data flows from
 * base pieces such as Context, Moshi and the WebView CookieManager, through JsonParser,
 * PreferencesStorage, OkHttpClient and Retrofit, up to repositories and managers that combine many
 * of them.
 */
package app.inject

import com.velnevo.readingeggs.android.R
import analytics.AnalyticsTracker
import analytics.AppsFlyerAnalyticsTracker
import analytics.FirebaseAnalyticsTracker
import analytics.ParentOnlyAnalyticsTracker
import analytics.PostHogAnalyticsTracker
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.webkit.CookieManager
import app.api.MobileApiService
import app.api.NextGenSsoApiService
import app.main.BackgroundMusicPlayer
import barcode.BarcodeImageAnalyzer
import app.billing2.BillingRepository
import com.appsflyer.AppsFlyerLib
import com.velnevo.readingeggs.android.common.moshi.UUIDAdapter
import com.velnevo.readingeggs.android.common.moshi.VoidAdapter
import com.velnevo.readingeggs.android.common.moshi.ZonedDateTimeAdapter
import com.velnevo.readingeggs.android.domain.config.NextGenSsoConfig
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.ui.BrazeDeeplinkHandler
import com.android.billingclient.api.BillingClient
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.posthog.PostHogInterface
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import androidx.work.WorkManager
import dagger.internal.Preconditions
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.ApiConfigManager
import app.consent.ConsentManager
import cookies.WebviewCookieJar
import app.notifications.DeeplinkHandler
import java.util.Objects
import app.notify.NetworkMonitor
import app.notify.ReviewRequester
import network.InterceptorFactory
import network.RequestInterceptor
import app.remoteconfig.RemoteConfigRepository
import app.mediation.UsercentricsWrapper as ReadyGate
import deeplink.DeepLinkManager
import app.session2.JsonParser
import app.session2.PreferencesStorage
import app.session2.SessionCookieManager
import app.subscription.NextGenSsoSessionManager
import app.subscription.ParentRepositoryImpl
import app.subscription.StudentRemoteDataSource
import app.subscription.SubscriptionRepository
import app.history.WebHistoryManager
import app.purchase.AppWebViewClient
import app.purchase.JsDialogChromeClient

/**
 * Builds each app dependency on demand, chosen by [providerId].
 */
class SwitchingProvider<T>(
    @JvmField val component: AppComponent,
    @JvmField val providerId: Int
) : javax.inject.Provider<Any> {

    /**
     * Runs the branch for providerId on every call and caches nothing; the result is typed as Any,
     * so callers cast it back. Each branch fetches its dependencies from component providers
     * before it builds anything. Those casts throw ClassCastException if a provider field yields a
     * different type. Two branches that requested each other through the component would recurse
     * until the stack overflows. Ids outside 0..53 reach the AssertionError at the end.
     */
    override fun get(): Any {
        return when (providerId) {
            // Ids 0, 28 and 29 build nothing themselves: each returns a new DelegatingProvider
            // given this provider and an index of 0, 1 or 2, and what that yields is decided by
            // DelegatingProvider.
            0 -> DelegatingProvider(this, 0)
            1 -> {
                // The session comes from AppComponent.createUserSession, called directly, rather
                // than from a provider field like the other six arguments.
                val session = AppComponent.createUserSession(component)
                val mobileApi = component.mobileApiServiceProvider.get() as MobileApiService
                val billingRepository = component.billingRepositoryProvider.get() as BillingRepository
                val sessionCookieManager = component.appCookieManagerProvider.get() as SessionCookieManager
                val crashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
                val userRepository = component.appStateProvider.get() as NextGenSsoSessionManager
                val remoteConfig = component.installerProvider.get() as RemoteConfigRepository
                SubscriptionRepository(session, mobileApi, billingRepository, sessionCookieManager, crashlytics, userRepository, remoteConfig)
            }
            2 -> {
                val module = component.cookieProvider
                // PreferencesStorage needs the SharedPreferences, JsonParser and Crashlytics
                // providers, so the first time it is built those may be created first.
                val preferences = component.sharedPreferencesProvider.get() as SharedPreferences
                val jsonParser = component.jsonParserProvider.get() as JsonParser
                val crashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
                PreferencesStorage(preferences, jsonParser, crashlytics)
            }
            3 -> {
                val module = component.cookieProvider
                val context = component.lazyHolder.context
                // Dagger's check throws NullPointerException when the context is null, so the
                // failure shows up here instead of inside getSharedPreferences; the same guard
                // follows each later getInstance or context lookup.
                Preconditions.checkNotNullFromProvides(context)
                // MODE_PRIVATE keeps the file readable only by this app. Calls with the same name
                // return the same SharedPreferences object within the process, so repeated runs of
                // this branch share one file and one in-memory cache.
                val preferences = context.getSharedPreferences("com.velnevo.readingeggs.android.domain.storage.SharedPreferencesStorage", Context.MODE_PRIVATE)
                Preconditions.checkNotNullFromProvides(preferences)
                preferences
            }
            4 -> {
                val module = component.storageProvider
                val moshi = component.moshiProvider.get() as Moshi
                JsonParser(moshi)
            }
            5 -> {
                val module = component.storageProvider
                // Moshi consults added adapters in the order they were added and before its
                // built-in ones. The Void, ZonedDateTime and UUID adapters therefore win for their
                // types, and the reflective KotlinJsonAdapterFactory, added last, handles the
                // remaining Kotlin classes.
                val builder = Moshi.Builder()
                builder.add(VoidAdapter())
                builder.add(ZonedDateTimeAdapter())
                builder.add(UUIDAdapter())
                builder.add(KotlinJsonAdapterFactory())
                builder.build()
            }
            6 -> {
                val module = component.firebaseModule
                // getInstance returns the process-wide Crashlytics object, so every call of this
                // branch yields the same instance.
                val crashlytics = FirebaseCrashlytics.getInstance()
                Preconditions.checkNotNullFromProvides(crashlytics)
                crashlytics
            }
            7 -> {
                val module = component.sessionHolder
                // SessionCookieManager combines JSON parsing, API configuration, preference
                // storage and the WebView CookieManager.
                val jsonParser = component.jsonParserProvider.get() as JsonParser
                val apiConfigManager = component.apiConfigManagerProvider.get() as ApiConfigManager
                val storage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
                val cookieManager = component.cookieManagerProvider.get() as CookieManager
                SessionCookieManager(jsonParser, apiConfigManager, storage, cookieManager)
            }
            8 -> {
                val module = component.sessionFactory
                // ApiConfigManager needs no inputs; both Retrofit branches ask it for their base
                // URL and pass it a default.
                ApiConfigManager()
            }
            9 -> {
                val module = component.messageProvider
                // CookieManager is shared by all WebViews in the process. Turning acceptance on
                // here lets pages store cookies, which is needed before anything reads cookies
                // back from it.
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookieManager
            }
            10 -> {
                val module = component.storageProvider
                val retrofit = component.mobileRetrofitProvider.get() as Retrofit
                // Retrofit.create turns the annotated interface into a proxy whose calls become
                // HTTP requests, using the base URL, client and converter of the Retrofit it came
                // from.
                val service = retrofit.create(MobileApiService::class.java) as MobileApiService
                Preconditions.checkNotNullFromProvides(service)
                service
            }
            11 -> {
                val module = component.storageProvider
                val client = component.httpClientProvider.get() as OkHttpClient
                val moshi = component.moshiProvider.get() as Moshi
                val apiConfigManager = component.apiConfigManagerProvider.get() as ApiConfigManager
                val builder = Retrofit.Builder()
                // Retrofit throws IllegalArgumentException if the base URL's path does not end in
                // '/'. Whatever mobileApiBaseUrl returns must therefore keep the trailing slash,
                // or building this branch fails.
                builder.baseUrl(apiConfigManager.mobileApiBaseUrl("https://api.edu-app.example/mobile/"))
                if (moshi == null) {
                    throw NullPointerException("moshi == null")
                }
                // The converter uses the same moshiProvider as JsonParser, so request and response
                // bodies follow the same adapter setup as stored JSON.
                val converterFactory = MoshiConverterFactory.create(moshi)
                builder.addConverterFactory(converterFactory)
                Objects.requireNonNull(client, "client == null")
                builder.client(client)
                val retrofit = builder.build()
                retrofit
            }
            12 -> {
                val module = component.storageProvider
                val cookieJar = component.webviewCookieJarProvider.get() as WebviewCookieJar
                // HTTP log lines go to Timber at debug level and appear only where a Timber tree
                // is planted.
                val logger = HttpLoggingInterceptor.Logger { Timber.d(it) }
                val loggingInterceptor = HttpLoggingInterceptor(logger)
                if ("prodMain".equals("staging", false)) {
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                } else {
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                }
                val builder = OkHttpClient.Builder()
                // With redirects off, a 3xx response reaches the caller unchanged, so its Location
                // header can be read instead of being followed automatically.
                builder.followRedirects(false)
                builder.cookieJar(cookieJar)
                // RequestInterceptor(0) is a network interceptor: it runs for each real network
                // request, after OkHttp adds its own headers and cookies. RequestInterceptor(1)
                // and the logger are application interceptors and run once per call in the order
                // added, so the log shows the request after RequestInterceptor(1) has changed it
                // and the response before it does.
                val firstInterceptor = RequestInterceptor(0)
                builder.addNetworkInterceptor(firstInterceptor)
                val secondInterceptor = RequestInterceptor(1)
                builder.addInterceptor(secondInterceptor)
                builder.addInterceptor(loggingInterceptor)
                builder.build()
            }
            13 -> {
                val module = component.storageProvider
                val cookieManager = component.cookieManagerProvider.get() as CookieManager
                // The jar wraps the CookieManager from cookieManagerProvider, the same provider
                // SessionCookieManager takes its manager from; the OkHttp branch installs the jar
                // from webviewCookieJarProvider.
                WebviewCookieJar(cookieManager)
            }
            14 -> {
                val module = component.analyticsHolder
                // Binds BillingRepository by returning whatever billingRepositoryImplProvider
                // produces; no new object is built here.
                val billingRepository = component.billingRepositoryImplProvider.get() as BillingRepository
                Preconditions.checkNotNullFromProvides(billingRepository)
                billingRepository
            }
            15 -> {
                val module = component.analyticsHolder
                // BillingRepository receives a BillingClient.Builder rather than a finished
                // client, so the client is built later from that builder, not in this branch.
                val billingClientBuilder = component.billingClientBuilderProvider.get() as BillingClient.Builder
                val crashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
                BillingRepository(billingClientBuilder, crashlytics)
            }
            16 -> {
                val module = component.billingModule
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                // Only the context is set on the builder here; any other billing options are left
                // to whoever holds it.
                BillingClient.newBuilder(context)
            }
            17 -> {
                // The SSO session manager takes eleven collaborators, among them ConsentManager
                // and RemoteConfigRepository, which have their own chains. Its first build can
                // therefore create much of the Firebase, analytics and storage graph.
                val ssoApi = component.ssoApiServiceProvider.get() as NextGenSsoApiService
                val session = AppComponent.createUserSession(component)
                val apiConfigManager = component.apiConfigManagerProvider.get() as ApiConfigManager
                val jsonParser = component.jsonParserProvider.get() as JsonParser
                val storage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
                val crashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
                val analytics = component.firebaseAnalyticsProvider.get() as FirebaseAnalytics
                val consentManager = component.consentManagerProvider.get() as ConsentManager
                // The WorkManager instance is read from appConfigProvider.
                val workManager = component.appConfigProvider.get() as WorkManager
                val remoteConfig = component.installerProvider.get() as RemoteConfigRepository
                val postHog = component.postHogProvider.get() as PostHogInterface
                NextGenSsoSessionManager(ssoApi, session, apiConfigManager, jsonParser, storage, crashlytics, analytics, consentManager, workManager, remoteConfig, postHog)
            }
            18 -> {
                val module = component.storageProvider
                // The SSO service is created from its own Retrofit, so its calls use a base URL
                // separate from MobileApiService.
                val retrofit = component.ssoRetrofitProvider.get() as Retrofit
                val service = retrofit.create(NextGenSsoApiService::class.java) as NextGenSsoApiService
                Preconditions.checkNotNullFromProvides(service)
                service
            }
            19 -> {
                val module = component.storageProvider
                // This Retrofit shares the HTTP client, Moshi and ApiConfigManager providers with
                // the mobile API one. Its base URL comes from ssoBaseUrl instead, which must also
                // end in '/'.
                val client = component.httpClientProvider.get() as OkHttpClient
                val moshi = component.moshiProvider.get() as Moshi
                val apiConfigManager = component.apiConfigManagerProvider.get() as ApiConfigManager
                val builder = Retrofit.Builder()
                NextGenSsoConfig("https://id.edu-platform.example/", "CLIENT_ID_PLACEHOLDER")
                builder.baseUrl(apiConfigManager.ssoBaseUrl("https://id.edu-platform.example/"))
                if (moshi == null) {
                    throw NullPointerException("moshi == null")
                }
                val converterFactory = MoshiConverterFactory.create(moshi)
                builder.addConverterFactory(converterFactory)
                Objects.requireNonNull(client, "client == null")
                builder.client(client)
                val retrofit = builder.build()
                retrofit
            }
            20 -> {
                val module = component.firebaseModule
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                // getInstance(context) returns the app-wide FirebaseAnalytics object, so repeated
                // calls share one instance.
                val analytics = FirebaseAnalytics.getInstance(context)
                Preconditions.checkNotNullFromProvides(analytics)
                analytics
            }
            21 -> {
                val module = component.appsFlyerProvider
                // ConsentManager takes nine collaborators: four Firebase services, preference
                // storage, ReadyGate, the mobile API, AppsFlyer and PostHog. FirebaseInstallations
                // is fetched directly rather than through a provider, which is why its null check
                // sits here.
                val crashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
                val analytics = component.firebaseAnalyticsProvider.get() as FirebaseAnalytics
                val installations = FirebaseInstallations.getInstance()
                Preconditions.checkNotNullFromProvides(installations)
                val messaging = component.firebaseMessagingProvider.get() as FirebaseMessaging
                val storage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
                val readyGate = component.readyGateProvider.get() as ReadyGate
                val mobileApi = component.mobileApiServiceProvider.get() as MobileApiService
                val appsFlyer = component.appsFlyerLibProvider.get() as AppsFlyerLib
                val postHog = component.postHogProvider.get() as PostHogInterface
                val consentManager = ConsentManager(crashlytics, analytics, installations, messaging, storage, readyGate, mobileApi, appsFlyer, postHog)
                consentManager
            }
            22 -> {
                val module = component.firebaseModule
                val messaging = FirebaseMessaging.getInstance()
                Preconditions.checkNotNullFromProvides(messaging)
                messaging
            }
            23 -> {
                val module = component.stateFactory
                // ReadyGate is referenced as an object, so every call of this branch returns the
                // same instance.
                ReadyGate
            }
            24 -> {
                val module = component.eventProvider
                // AppsFlyerLib.getInstance returns the library's singleton, shared by the
                // ConsentManager and tracker branches through appsFlyerLibProvider.
                val appsFlyer = AppsFlyerLib.getInstance()
                Preconditions.checkNotNullFromProvides(appsFlyer)
                appsFlyer
            }
            25 -> {
                val module = component.deeplinkProvider
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                InterceptorFactory.create(module, context, component.sharedPrefsStorageProvider.get() as PreferencesStorage)
            }
            26 -> {
                val module = component.navigationProvider
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                // WorkManager.getInstance can throw IllegalStateException when WorkManager has not
                // been initialised for the app, so this branch must not run before that point.
                val workManager = WorkManager.getInstance(context)
                Preconditions.checkNotNullFromProvides(workManager)
                workManager
            }
            27 -> {
                val moshi = component.moshiProvider.get() as Moshi
                val module = component.firebaseModule
                // RemoteConfigRepository pairs the Firebase Remote Config singleton with Moshi and
                // preference storage.
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                Preconditions.checkNotNullFromProvides(remoteConfig)
                val storage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
                RemoteConfigRepository(moshi, remoteConfig, storage)
            }
            28 -> DelegatingProvider(this, 1)
            29 -> DelegatingProvider(this, 2)
            30 -> {
                val module = component.contextProvider
                // Binds the analytics tracker by returning what analyticsManagerImplProvider
                // produces; nothing is built here.
                val analyticsManager = component.analyticsManagerImplProvider.get() as ParentOnlyAnalyticsTracker
                Preconditions.checkNotNullFromProvides(analyticsManager)
                analyticsManager
            }
            31 -> {
                val module = component.contextProvider
                val firebaseTracker = component.firebaseTrackerProvider.get() as FirebaseAnalyticsTracker
                val appsFlyerTracker = component.appsFlyerTrackerProvider.get() as AppsFlyerAnalyticsTracker
                val postHogTracker = component.postHogTrackerProvider.get() as PostHogAnalyticsTracker
                val userRepository = component.appStateProvider.get() as NextGenSsoSessionManager
                // The trackers are passed as one list in the order Firebase, AppsFlyer, PostHog,
                // together with the SSO session manager. A new tracker must be built above and
                // added to this list to be included.
                val trackers = listOf<AnalyticsTracker>(firebaseTracker, appsFlyerTracker, postHogTracker)
                ParentOnlyAnalyticsTracker(trackers, userRepository)
            }
            32 -> {
                val module = component.contextProvider
                val analytics = component.firebaseAnalyticsProvider.get() as FirebaseAnalytics
                FirebaseAnalyticsTracker(analytics)
            }
            33 -> {
                val module = component.contextProvider
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                val appsFlyer = component.appsFlyerLibProvider.get() as AppsFlyerLib
                // The AppsFlyer tracker needs the application context as well as the library
                // instance.
                AppsFlyerAnalyticsTracker(context, appsFlyer)
            }
            34 -> {
                val module = component.contextProvider
                val postHog = component.postHogProvider.get() as PostHogInterface
                val remoteConfig = component.installerProvider.get() as RemoteConfigRepository
                val storage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
                PostHogAnalyticsTracker(postHog, remoteConfig, storage)
            }
            35 -> {
                val module = component.crashlyticsHolder
                // Returns the companion object itself rather than a handler instance, so it is the
                // same object on every call.
                val companion = BrazeDeeplinkHandler.Companion
                Preconditions.checkNotNullFromProvides(companion)
                companion
            }
            36 -> {
                val module = component.crashlyticsHolder
                // A fresh BrazeDeeplinkHandler is built on each call and wrapped by
                // DeeplinkHandler; it is not taken from any provider.
                val handler = BrazeDeeplinkHandler()
                DeeplinkHandler(handler)
            }
            37 -> {
                val module = component.pushProvider
                // BackgroundMusicPlayer receives its MediaPlayer from mediaPlayerProvider along
                // with preference storage.
                val mediaPlayer = component.mediaPlayerProvider.get() as MediaPlayer
                val storage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
                BackgroundMusicPlayer(mediaPlayer, storage)
            }
            38 -> {
                val module = component.firebaseHolder
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                val mediaPlayer = MediaPlayer()
                // A raw resource is stored inside the APK, so the descriptor points into the whole
                // package file. startOffset and declaredLength select only the track: with an
                // offset of 4096 and a length of 1,000,000, the player reads bytes 4096 to
                // 1,004,095.
                val descriptor = context.resources.openRawResourceFd(R.raw.background_music)
                // setDataSource leaves the player in the Initialized state; prepare() has to run
                // before start(), and that is not done here.
                mediaPlayer.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.declaredLength)
                mediaPlayer
            }
            39 -> {
                val module = component.remoteProvider
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                NetworkMonitor(context)
            }
            40 -> {
                val module = component.remoteProvider
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                val crashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
                // The tracker passed to ReviewRequester comes from brazeProvider and is cast to
                // ParentOnlyAnalyticsTracker; if that provider yields another type, the cast
                // throws.
                val analyticsManager = component.brazeProvider.get() as ParentOnlyAnalyticsTracker
                ReviewRequester(context, crashlytics, analyticsManager)
            }
            41 -> {
                val mobileApi = component.mobileApiServiceProvider.get() as MobileApiService
                // ParentRepositoryImpl gets its session straight from
                // AppComponent.createUserSession, like the subscription and student branches.
                val session = AppComponent.createUserSession(component)
                val userRepository = component.appStateProvider.get() as NextGenSsoSessionManager
                val crashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
                val analytics = component.firebaseAnalyticsProvider.get() as FirebaseAnalytics
                val braze = component.brazeInstanceProvider.get() as Braze
                ParentRepositoryImpl(mobileApi, session, userRepository, crashlytics, analytics, braze)
            }
            42 -> {
                val module = component.crashlyticsHolder
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                // Braze.getInstance(context) returns the SDK's shared instance, so
                // ParentRepositoryImpl and other users of brazeInstanceProvider see one Braze
                // object.
                val braze = Braze.getInstance(context)
                Preconditions.checkNotNullFromProvides(braze)
                braze
            }
            43 -> {
                val holder = DeepLinkManager()
                // pendingLinks is replaced right after construction, so each manager from this
                // branch starts with its own empty list of queued links.
                holder.pendingLinks = ArrayList()
                holder
            }
            44 -> {
                val module = component.dataProvider
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
                // getSystemService returns a nullable Any; the cast throws if null or another type
                // comes back.
                systemService as NotificationManager
            }
            45 -> {
                val module = component.sharedPrefsHolder
                JsDialogChromeClient()
            }
            46 -> {
                val module = component.settingsFactory
                // WebHistoryManager is created directly, not from a provider, so each
                // AppWebViewClient built here keeps its own history.
                val webHistoryManager = WebHistoryManager()
                val apiConfigManager = component.apiConfigManagerProvider.get() as ApiConfigManager
                val analyticsManager = component.brazeProvider.get() as ParentOnlyAnalyticsTracker
                val userRepository = component.appStateProvider.get() as NextGenSsoSessionManager
                val workManager = component.appConfigProvider.get() as WorkManager
                val crashlytics = component.crashlyticsProvider.get() as FirebaseCrashlytics
                val remoteConfig = component.installerProvider.get() as RemoteConfigRepository
                val storage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
                val networkMonitor = component.networkMonitorProvider.get() as NetworkMonitor
                val reviewRequester = component.reviewRequesterProvider.get() as ReviewRequester
                // AppWebViewClient takes nine collaborators, with the analytics tracker drawn from
                // brazeProvider.
                AppWebViewClient(webHistoryManager, analyticsManager, userRepository, workManager, crashlytics, remoteConfig, storage, networkMonitor, reviewRequester)
            }
            47 -> {
                val module = component.clockHolder
                val scanner = component.barcodeScannerProvider.get() as BarcodeScanner
                // The analyzer is given the scanner from barcodeScannerProvider, so its
                // recognition is limited to whatever formats that scanner was built with.
                BarcodeImageAnalyzer(scanner)
            }
            48 -> {
                val module = component.clockHolder
                // Limiting the scanner to FORMAT_QR_CODE means other barcode types in a frame are
                // not reported; a new ML Kit client is created on each call.
                BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build())
            }
            49 -> {
                val module = component.dataProvider
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                // "camera" is the value of Context.CAMERA_SERVICE; the cast throws if the lookup
                // returns null.
                val systemService = context.getSystemService("camera")
                systemService as CameraManager
            }
            50 -> {
                val mobileApi = component.mobileApiServiceProvider.get() as MobileApiService
                val session = AppComponent.createUserSession(component)
                // StudentRemoteDataSource is built from the mobile API service and a fresh
                // createUserSession result.
                StudentRemoteDataSource(mobileApi, session)
            }
            51 -> {
                val module = component.dataProvider
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                val packageManager = context.packageManager
                Preconditions.checkNotNullFromProvides(packageManager)
                // The package manager is returned from the application context after the same
                // non-null check.
                packageManager
            }
            52 -> {
                val module = component.loggerFactory
                val context = component.lazyHolder.context
                Preconditions.checkNotNullFromProvides(context)
                // ReviewManagerFactory.create gives the Play in-app review manager for this
                // context.
                val manager = ReviewManagerFactory.create(context)
                Preconditions.checkNotNullFromProvides(manager)
                manager
            }
            53 -> {
                val module = component.crashlyticsHolder
                // As with the deeplink handler, the companion object is returned, so every call
                // yields the same object.
                val companion = BrazeFirebaseMessagingService.Companion
                Preconditions.checkNotNullFromProvides(companion)
                companion
            }
            else -> throw AssertionError(providerId)
        }
    }
}
