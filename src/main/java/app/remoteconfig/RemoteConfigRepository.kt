/*
 * Wraps Firebase Remote Config. It reads feature flags as booleans and decodes JSON-valued keys
 * into typed objects with Moshi. Construction loads defaults from an XML resource and attaches a
 * RemoteConfigUpdateListener. That listener activates real-time updates and then publishes the
 * updated key names into configUpdates. waitForKeys suspends a coroutine on that LiveData through
 * a KeysFetchedObserver until an update arrives whose keys all fall within the requested set.
 */
package app.remoteconfig

import androidx.lifecycle.MutableLiveData
import app.session2.PreferencesStorage
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.LocalNotification
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.PreferredOffer
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.PrivacyPolicyDetails
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpProduct
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpScreen
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.velnevo.readingeggs.android.R
import timber.log.Timber
import kotlinx.coroutines.suspendCancellableCoroutine

class RemoteConfigRepository(
    val moshi: Moshi,
    val remoteConfig: FirebaseRemoteConfig,
    sharedPreferences: PreferencesStorage,
) {
    /**
     * Holds the key names from the most recently activated update; RemoteConfigUpdateListener
     * writes it and KeysFetchedObserver reads it.
     */
    val configUpdates = MutableLiveData<List<String>>()

    init {
        // Defaults are applied asynchronously, so a getter called right after construction may not
        // see them yet.
        remoteConfig.setDefaultsAsync(R.xml.default_config)
        remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener(this))
    }

    fun isUsercentricsEnabled(): Boolean {
        return remoteConfig.getBoolean("is_usercentrics_enabled")
    }

    fun isUsercentricsConsentSyncEnabled(): Boolean {
        return remoteConfig.getBoolean("is_usercentrics_consent_sync_enabled")
    }

    fun isPersonalisedOnboardingEnabled(): Boolean {
        return remoteConfig.getBoolean("is_personalised_onboarding_enabled")
    }

    fun getSignUpScreen(): SignUpScreen {
        val typedJsonAdapter = moshi.adapter(SignUpScreen::class.java)
        // fromJson returns null for a JSON null literal, which is turned into this exception;
        // malformed JSON makes Moshi throw on its own.
        return typedJsonAdapter.fromJson(remoteConfig.getString("sign_up_screen"))
            ?: throw Exception("SignUpScreenProducts isn't valid Json")
    }

    fun getLocalNotifications(): List<LocalNotification> {
        val json = remoteConfig.getString("local_notifications")
        // Builds the parameterized List<LocalNotification> type so that Moshi can choose the
        // element adapter despite generic erasure.
        val listType = Types.newParameterizedType(List::class.java, LocalNotification::class.java)
        return moshi.adapter<List<LocalNotification>>(listType).fromJson(json)
            ?: throw Exception("LocalNotifications isn't valid Json");
    }

    fun getPrivacyPolicyDetails(): PrivacyPolicyDetails {
        val typedJsonAdapter = moshi.adapter(PrivacyPolicyDetails::class.java)
        return typedJsonAdapter.fromJson(remoteConfig.getString("privacy_policy_details"))
            ?: throw Exception("PrivacyPolicyDetails isn't valid Json")
    }

    fun findPreferredOffer(cohort: String?): List<SignUpProduct>? {
        val json = remoteConfig.getString("preferred_offers")
        val listType = Types.newParameterizedType(List::class.java, PreferredOffer::class.java)
        val adapter = moshi.adapter<List<PreferredOffer>>(listType)
        val negativeDynamicOffer = adapter.fromJson(json) ?:
            throw Exception("PreferredOffers isn't valid Json");
        // Returns the offers of the first entry whose cohort equals the argument. A null cohort
        // matches only entries with a null cohort, and no match gives null.
        return negativeDynamicOffer.firstOrNull { it.subscriberCohort == cohort }?.offers
    }

    // -1 is FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS.
    fun hasNoFetchYet(): Boolean {
        return remoteConfig.info.lastFetchStatus == -1;
    }

    suspend fun waitForKeys(keys: Set<String>) {
        Timber.i("Awaiting remote config for keys: " + keys + " fetched: " +
                hasNoFetchYet())
        // Suspends only when hasNoFetchYet is false; when it is true, the function returns at
        // once.
        if (!hasNoFetchYet()) {
            suspendCancellableCoroutine { continuation ->
                val observer = KeysFetchedObserver(keys, continuation, this)
                // observeForever needs no lifecycle owner and must be called on the main thread.
                // If configUpdates already holds a value, LiveData delivers it immediately, so an
                // earlier update can resume the waiter at once.
                configUpdates.observeForever(observer)
            }
        }
    }
}
