/*
 * Sends analytics events to PostHog, but only those whose names match a remote-config allow list,
 * and tags each one with the personalised-onboarding variant. The variant comes from a locally
 * stored override when one is set, and otherwise from a remote-config flag;
 * setOnboardingVariantOverride writes that override and personalisedOnboardingVariant reads it
 * back. Every capture is attributed to the stored user's id, or to PostHog's own distinct id when
 * no user is stored.
 */
package analytics

import com.posthog.PostHogInterface
import android.annotation.SuppressLint
import events.AnalyticsEvent
import com.squareup.moshi.Types
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage

class PostHogAnalyticsTracker(
    private val postHog: PostHogInterface,
    private val firebaseRemoteConfigRepository: RemoteConfigRepository,
    private val sharedPreferencesStorage: PreferencesStorage,
) : AnalyticsTracker {

    override fun track(event: AnalyticsEvent) {

        // The filter config is fetched and parsed on every call, so an unparsable value or a
        // missing "posthog" key throws for every event, before any filtering happens.
        val jsonString = firebaseRemoteConfigRepository.remoteConfig.getString("event_filter_lists")
        val type = Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            Types.newParameterizedType(MutableList::class.java, String::class.java),
        )
        val json = firebaseRemoteConfigRepository.moshi.adapter<Map<String, List<String>>>(type).fromJson(jsonString)
            ?: throw Exception("EventFilterLists isn't valid Json")

        val eventsToBeTracked =
            json["posthog"] ?: throw Exception("EventFilterLists doesn't contain App Name")

        val person = sharedPreferencesStorage.user
        val personId = person?.id?.toString() ?: postHog.distinctId()

        // Matching is by substring: with a list of ["lesson"], "lesson_started" is sent and
        // "login" is dropped.
        if (!eventsToBeTracked
            .any { eventsToBeTracked ->
                event.eventName.contains(eventsToBeTracked)
            }) {
            return // Avoid sending this event if it's not specified on the list
        }

        postHog.capture(
            event.eventName,
            personId,
            event.eventParams.orEmpty() + mapOf(
                "\$feature/is_personalised_onboarding_enabled" to personalisedOnboardingVariant(),
            ),
        )
    }

    /**
     * Reports which onboarding variant this user received, using the same id fallback as track.
     */
    fun trackFeatureFlagCalled() {
        val person = sharedPreferencesStorage.user
        val userId = person?.id?.toString() ?: postHog.distinctId()

        postHog.capture(
            "\$feature_flag_called",
            userId,
            mapOf(
                "\$feature_flag_response" to personalisedOnboardingVariant(),
                "\$feature_flag" to "is_personalised_onboarding_enabled",
            ),
        )
    }

    @SuppressLint("ApplySharedPref")
    fun setOnboardingVariantOverride(enabled: Boolean) {
        val variant = if (enabled) "variant" else "control"
        val sharedPref = sharedPreferencesStorage.sharedPreferences
        // commit writes synchronously, which the lint suppression above allows for.
        with(sharedPref.edit()) {
            putString("com.velnevo.readingeggs.android.domain.personalised_onboarding_override", variant)
            commit()
        }
    }

    fun personalisedOnboardingVariant(): String {
        val sharedPref = sharedPreferencesStorage.sharedPreferences
        val override = sharedPref.getString("com.velnevo.readingeggs.android.domain.personalised_onboarding_override", null)
        // A blank stored override counts as unset and falls through to the remote flag.
        return if (override?.isNotBlank() == true) {
            sharedPref.getString("com.velnevo.readingeggs.android.domain.personalised_onboarding_override", null) ?: ""
        } else {
            if (firebaseRemoteConfigRepository.isPersonalisedOnboardingEnabled()) "variant" else "control"
        }
    }

}
