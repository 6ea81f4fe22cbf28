/*
 * Translates Usercentrics consent decisions into settings on the attribution, analytics, crash
 * reporting, messaging and PostHog SDKs. init must run first: the activity and repositories are
 * lateinit, and reading them earlier throws. runIfNotStudent reads the Usercentrics ready status
 * and hands it to handleReadyStatus. That either shows the banner, whose response is then applied,
 * or applies the status' consents at once, so both paths end in applyConsents. Failures go through
 * onUsercentricsError, which may configure Usercentrics via fetchConsentSettings. requestConsent
 * answers a single-service query against the same status.
 */
package app.consent

import com.posthog.PostHogInterface
import app.api.MobileApiService
import timber.log.Timber
import app.mediation.UsercentricsWrapper
import app.session2.PreferencesStorage
import app.subscription.ParentRepository
import app.subscription.UserRepository
import com.appsflyer.AppsFlyerLib
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.errors.UsercentricsError
import java.util.EnumMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Prefixed to most log lines here so the consent logs can be filtered together.
 */
private const val TAG = "[Consent]"

/**
 * Exposed as ConsentService; it keeps no consent state of its own beyond the banner and the
 * objects set by init.
 */
class ConsentManager(
    /**
     * The [FirebaseCrashlytics] utility for logging crashes and recording errors.
     */
    private val firebaseCrashlytics: FirebaseCrashlytics,
    /**
     * The [FirebaseAnalytics] utility for logging analytics events.
     */
    private val firebaseAnalytics: FirebaseAnalytics,
    /**
     * Retrieves and manages Firebase Installation IDs from the Firebase Installations service.
     */
    private val firebaseInstallations: FirebaseInstallations,
    /**
     * The [FirebaseMessaging] instance used for Firebase Cloud Messaging (FCM) push notifications.
     */
    private val firebaseCloudMessaging: FirebaseMessaging,
    /**
     * The [PreferencesStorage] utility for managing app preferences.
     */
    private val sharedPreferencesStorage: PreferencesStorage,
    /**
     * The [UsercentricsWrapper] used to manage consent.
     */
    private val usercentrics: UsercentricsWrapper,
    /**
     * The [MobileApiService] used to fetch the Usercentrics consent settings.
     */
    val mobileApiService: MobileApiService,
    /**
     * AppsFlyer used to manage AppsFlyer specific consent settings.
     */
    val appsFlyerLib: AppsFlyerLib,
    /**
     * Posthog analytics used to track events.
     */
    private val postHogInterface: PostHogInterface,
) : ConsentService {

    /**
     * Host for the banner and the context passed to Usercentrics initialize; showBanner and
     * fetchConsentSettings throw if init has not set it.
     */
    lateinit var activity: MainActivity

    /**
     * Source of the signed-in user whose id is tagged on the SDKs. It is read on every apply, so a
     * sign-in change takes effect the next time consents are applied.
     */
    lateinit var userRepository: UserRepository

    /**
     * Used only to reload the parent profile when the ready status needs no banner.
     */
    lateinit var parentRepository: ParentRepository

    /**
     * The most recently shown banner, kept so the next showBanner can dismiss it; nothing else
     * clears it.
     */
    var banner: UsercentricsBanner? = null

    /**
     * Gives the manager the activity it shows the banner in and the repositories it syncs with.
     */
    fun init(activity: MainActivity, userRepository: UserRepository, parentRepository: ParentRepository) {
        // Calling init again replaces all three references; a banner already shown still belongs
        // to the earlier activity.
        this.activity = activity
        this.userRepository = userRepository
        this.parentRepository = parentRepository
    }

    /*
     * Configures Usercentrics again if it isn't ready yet and records the error's cause.
     */
    internal fun onUsercentricsError(e: UsercentricsError) {
        try {
            // Used only as a readiness probe: the returned instance is discarded, and any
            // exception means Usercentrics is not configured.
            usercentrics.getOrThrow()
        } catch (_: Exception) {
            // Reached only when getOrThrow throws. It blocks the calling thread until the settings
            // request and initialize have returned, and only then records the cause.
            runBlocking { fetchConsentSettings() }
        }
        // Errors without a cause are not recorded.
        e.cause?.let { cause ->
            firebaseCrashlytics.recordException(cause)
        }
    }

    internal fun handleReadyStatus(status: UsercentricsReadyStatus, callback: () -> Unit) {
        // shouldCollectConsent true means the user must decide, so the banner is shown and its
        // response decides the consents.
        if (status.shouldCollectConsent) {
            showBanner(callback)
        } else {
            // Sync with the API when a user is signed in
            userRepository.getCurrentUser()?.let { user ->
                // The profile fetch is not awaited, and the scope is not kept. applyConsents and
                // the callback run without waiting for it.
                CoroutineScope(Dispatchers.Default).launch { parentRepository.loadParentState(user) }
            }

            // On this path consents are applied straight from the ready status. On the banner path
            // they come from the banner response instead.
            applyConsents(status.consents)
            // Runs after applyConsents returns, but the parent reload, the FCM token request and
            // the installation id lookup may still be in flight.
            callback()
        }
    }

    /**
     * Applies each service consent to the matching SDK.
     */
    fun applyConsents(consents: List<UsercentricsServiceConsent>) {
        // Consents are applied in list order, and an empty list does nothing. Unknown template ids
        // are only logged.
        consents.forEach { newConsent ->
            when (newConsent.templateId) {
                "Gx9iMF__f" -> {
                    Timber.i("$TAG Setting AppsFlyer SDK Consent to: ${newConsent.status}")
                    if (newConsent.status) {
                        // The customer id is set only when a user is signed in, and before
                        // anonymising is turned off. Declining does not clear it.
                        userRepository.getCurrentUser()?.let { appsFlyerLib.setCustomerUserId(it.id) }
                        appsFlyerLib.anonymizeUser(false)
                    } else {
                        appsFlyerLib.anonymizeUser(true)
                    }
                }

                "ocv9HNX_g" -> {
                    // Kept as its own branch so this id is logged with its status rather than as
                    // unrecognised.
                    Timber.i("$TAG Nothing to do for Facebook SDK, but status is: ${newConsent.status}")
                }

                "GqhZxB-iiydzEk" -> {
                    Timber.i("$TAG Setting Firebase Google Analytics Advertising Consent to: ${newConsent.status}")
                    // true maps to GRANTED and false to DENIED; the analytics-storage branch
                    // repeats the same mapping.
                    val consentStatus = if (newConsent.status) {
                        FirebaseAnalytics.ConsentStatus.GRANTED
                    } else {
                        FirebaseAnalytics.ConsentStatus.DENIED
                    }
                    // This map carries only the three ad types. ANALYTICS_STORAGE is set in a
                    // separate branch with its own map.
                    val consentMap = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
                        FirebaseAnalytics.ConsentType::class.java,
                    )
                    consentMap[FirebaseAnalytics.ConsentType.AD_STORAGE] = consentStatus
                    consentMap[FirebaseAnalytics.ConsentType.AD_USER_DATA] = consentStatus
                    consentMap[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = consentStatus
                    // One setConsent call carries all three ad types, so they always change
                    // together.
                    firebaseAnalytics.setConsent(consentMap)
                }

                "Mp0TG-j8k" -> {
                    Timber.i("$TAG Setting Firebase Cloud Messaging Consent to: ${newConsent.status}")
                    // Only a grant requests the token; a decline just logs a warning and does
                    // nothing to any existing token.
                    if (newConsent.status) {
                        // The token request is the only effect, and the result is ignored.
                        firebaseCloudMessaging.token.addOnCompleteListener { }
                    } else {
                        Timber.w("Permission denied for FCM")
                    }
                }

                "cE0B0wy4Z" -> {
                    Timber.i("$TAG Setting Firebase Crashlytics Consent to: ${newConsent.status}")
                    if (newConsent.status) {
                        // The user id is tagged only when someone is signed in; granting with
                        // nobody signed in leaves any earlier id in place.
                        userRepository.getCurrentUser()?.let { firebaseCrashlytics.setUserId(it.id) }
                        // The device id is stored and tagged only when the task succeeds. On
                        // failure the earlier stored value stays.
                        firebaseInstallations.id.addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                return@addOnCompleteListener
                            }

                            task.result.let { creatorDeviceId ->
                                sharedPreferencesStorage.sharedPreferences.edit().putString("com.velnevo.readingeggs.android.domain.storage.device_id", creatorDeviceId).commit()
                                // Runs in the task listener, so the key appears only once the
                                // installation id lookup completes, possibly after applyConsents
                                // has returned.
                                firebaseCrashlytics.setCustomKey("device_id", creatorDeviceId)
                            }
                        }
                    } else {
                        // Set the Crashlytics userId to an empty string
                        firebaseCrashlytics.setUserId("")
                        // Clear the device id
                        val editor = sharedPreferencesStorage.sharedPreferences.edit()
                        // Putting null for a SharedPreferences key removes it, so later reads fall
                        // back to their default. The key string must match the one written in the
                        // grant branch.
                        editor.putString("com.velnevo.readingeggs.android.domain.storage.device_id", null)
                        // commit writes synchronously, so the stored id is cleared before the
                        // Crashlytics key is blanked.
                        editor.commit()
                        firebaseCrashlytics.setCustomKey("device_id", "")
                    }
                }

                "diWdt4yLB" -> {
                    Timber.i("$TAG Setting Firebase Google Analytics Consent to: ${newConsent.status}")
                    val consentStatus = if (newConsent.status) {
                        FirebaseAnalytics.ConsentStatus.GRANTED
                    } else {
                        FirebaseAnalytics.ConsentStatus.DENIED
                    }
                    val consentMap = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
                        FirebaseAnalytics.ConsentType::class.java,
                    )
                    consentMap[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = consentStatus
                    firebaseAnalytics.setConsent(consentMap)
                    if (newConsent.status) {
                        // Passes null when nobody is signed in, which leaves analytics without a
                        // user id even when consent is granted.
                        firebaseAnalytics.setUserId(userRepository.getCurrentUser()?.id)
                    } else {
                        // Declining clears the analytics user id whether or not someone is signed
                        // in.
                        firebaseAnalytics.setUserId(null)
                    }
                }

                "uRoG9JxhEUtI4V" -> {
                    Timber.i("$TAG Setting Posthog Events Consent to: ${newConsent.status}")
                    if (newConsent.status) {
                        // optIn and optOut are called on every apply, not only when the status
                        // changes.
                        postHogInterface.optIn()
                    } else {
                        postHogInterface.optOut()
                    }
                }

                else -> {
                    // Unrecognised ids are logged and skipped, so a new service in the consent
                    // settings affects no SDK until it has a branch here.
                    Timber.i("$TAG UserCentrics Consent Template ID not recognised: ${newConsent.templateId}")
                }
            }
        }
    }

    /**
     * Reports through [onComplete] whether the given service has consent, or false when
     * Usercentrics is not available.
     */
    fun requestConsent(consentType: ServiceConsentFilter, onComplete: (Boolean) -> Unit) {
        try {
            usercentrics.getOrThrow()
        } catch (e: Exception) {
            // False here means Usercentrics is unavailable, not that the user declined. Callers
            // cannot tell the two apart.
            return onComplete(false)
        }

        // The answer is true only when a consent with this filter's template id exists and is
        // granted; a missing entry also gives false. E.g. POSTHOG with its consent declined, or
        // absent from the list, reports false.
        usercentrics.readyState(
            onSuccess = { status ->
                onComplete(status.consents.any { it.templateId == consentType.templateId && it.status })
            },
            onFailure = { error ->
                onUsercentricsError(error)
                onComplete(false)
            },
        )
    }

    /**
     * Displays the [UsercentricsBanner] consent banner.
     */
    internal fun showBanner(callback: () -> Unit) {
        // Any earlier banner is dismissed first, so at most one is showing.
        banner?.dismiss()
        // Cleared before the new banner is built, so if construction throws, banner does not still
        // point at the dismissed one.
        banner = null

        // Built on the activity set by init, so a banner shown after a second init appears in the
        // newer activity.
        banner = UsercentricsBanner(activity)
        // When the first layer reports back, a null response or null consent list applies nothing;
        // the callback runs either way.
        banner?.showFirstLayer { response ->
            response?.consents?.let { applyConsents(it) }
            callback()
        }
    }

    /**
     * Configures Usercentrics with the consent settings from the mobile API if it isn't configured yet.
     */
    suspend fun fetchConsentSettings() {
        try {
            // If Usercentrics is already configured there is nothing to fetch, and the function
            // returns at once.
            usercentrics.getOrThrow()
        } catch (_: Exception) {
            // Usercentrics is not configured yet, fetch the consent settings from the MobileApi
            try {
                // Any failure in the request or in initialize is recorded and swallowed, so
                // Usercentrics stays unconfigured and callers still return normally.
                val consentSettings = mobileApiService.getConsentSettings()
                // The settings id and version from the API response select which Usercentrics
                // configuration initialize loads.
                UsercentricsOptions(
                    settingsId = consentSettings.settingsId,
                    version = consentSettings.version,
                ).let { options ->
                    usercentrics.initialize(activity, options)
                }
            } catch (e: Exception) {
                firebaseCrashlytics.recordException(e)
            }
        }
    }

    /**
     * Runs [onComplete] straight away for students; otherwise once the Usercentrics ready status
     * has been handled.
     */
    internal fun runIfNotStudent(onComplete: () -> Unit) {
        // Read once. A null user is treated like a non-student, and only the exact type string
        // "student" skips consent.
        val currentUser = userRepository.getCurrentUser()
        // Check if there is no user or the user is not a student
        if (currentUser?.type != "student") {
            try {
                // Same readiness probe as elsewhere; failing it means no banner is shown this
                // time.
                usercentrics.getOrThrow()
            } catch (_: Exception) {
                // With no Usercentrics, onComplete runs without any consents being applied.
                onComplete()
                // Returning here keeps readyState from being called on an unconfigured
                // Usercentrics.
                return
            }

            // Both outcomes end in onComplete: through handleReadyStatus on success, or directly
            // after the error handling on failure.
            usercentrics.readyState(
                onSuccess = { status ->
                    handleReadyStatus(status, onComplete)
                },
                onFailure = { error ->
                    onUsercentricsError(error)
                    onComplete()
                },
            )
        } else {
            // Students skip consent entirely: no banner is shown, no consents are applied and no
            // SDK settings change.
            onComplete()
        }
    }
}
