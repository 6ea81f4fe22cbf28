/*
 * Moshi-mapped data classes for JSON payloads: two notification kinds, privacy policy links,
 * notification channels, sign-up screen products and cohort offers. The two notification types
 * also copy selected fields into an Android Bundle through toBundle, with camelCase keys. Nothing
 * here holds shared state.
 */
package com.velnevo.readingeggs.android.common.remoteconfig

import android.os.Bundle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Has no members of its own and only groups the nested types.
 */
class FirebaseRemoteConfigRepository {

    @JsonClass(generateAdapter = true)
    data class UserJourneyNotification(
        @Json(name = "title") val title: String,
        @Json(name = "body") val body: String,
        @Json(name = "minutes_since_onboarding") val minutesSinceOnboarding: Long,
        @Json(name = "campaign_id") val campaignId: String,
        @Json(name = "action") val action: String?,
        @Json(name = "url") val url: String?,
        @Json(name = "show_in_foreground") val showInForeground: Boolean,
        @Json(name = "notificationId") val notificationId: Int?
    ) {
        /**
         * minutesSinceOnboarding is left out of the bundle.
         */
        fun toBundle(): Bundle {
            return Bundle().apply {
                putString("campaignId", campaignId)
                putString("title", title)
                putString("body", body)
                // putString still adds the key when action or url is null, so a reader finds the
                // key with a null value.
                putString("action", action)
                putString("url", url)
                putBoolean("showInForeground", showInForeground)
                // The key is added only when the id is non-null, so a reader's getInt default
                // applies when it is absent.
                notificationId?.let { putInt("notificationId", it) }
            }
        }
    }

    /**
     * Absent keys take these defaults. For example, with trigger_after_minutes 30 and no
     * repeat_time_in_minutes, repeatTimeInMinutes is 30.
     */
    @JsonClass(generateAdapter = true)
    data class LocalNotification(
        @Json(name = "title") val title: String,
        @Json(name = "body") val body: String,
        @Json(name = "trigger_after_minutes") val triggerAfterMinutes: Long,
        @Json(name = "campaign_id") val campaignId: String,
        @Json(name = "repetitions") val repetitions: Int = 0,
        @Json(name = "repeat_type") val repeatType: String = "none",
        @Json(name = "repeat_time_in_minutes") val repeatTimeInMinutes: Long = triggerAfterMinutes,
        @Json(name = "retain_on_launch") val retainOnLaunch: Boolean = false,
        @Json(name = "notificationId") val notificationId: Int?,
        @Json(name = "lastOccurredAt") val lastOccurredAt: ZonedDateTime?
    ) {
        /**
         * Trigger, repeat and retain fields are not copied, so the bundle cannot rebuild a full
         * LocalNotification.
         */
        fun toBundle(): Bundle {
            return Bundle().apply {
                putString("campaignId", campaignId)
                putString("title", title)
                putString("body", body)
                notificationId?.let { putInt("notificationId", it) }
                lastOccurredAt?.let {
                    // The value is stored as an ISO zoned string, not as a ZonedDateTime, so
                    // readers must parse it back.
                    putSerializable(
                        "lastOccurredAt",
                        it.format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
                    )
                }
            }
        }
    }

    /**
     * disableCurrentUrlLogin falls back to null when its key is absent.
     */
    @JsonClass(generateAdapter = true)
    data class PrivacyPolicyDetails(
        @Json(name = "current_privacy_url") val currentPrivacyUrl: String,
        @Json(name = "disable_current_url_on_login_view") val disableCurrentUrlLogin: Boolean? = null,
        @Json(name = "future_privacy_url") val futurePrivacyUrl: String?,
        @Json(name = "date") val date: String?
    )

    @JsonClass(generateAdapter = true)
    internal data class NotificationChannel(
        val name: String,
        val description: String,
        val importance: Int
    )

    @JsonClass(generateAdapter = true)
    data class SignUpScreen(
        @Json(name = "title") val title: String,
        @Json(name = "isCombinedSub") val isCombinedSub: Boolean,
        @Json(name = "newUI") val newUI: Boolean,
        @Json(name = "header") val header: String,
        @Json(name = "products") val products: List<SignUpProduct>
    )

    /**
     * recommendedProduct is the only field here with a default; all the others must come from the
     * JSON.
     */
    @JsonClass(generateAdapter = true)
    data class SignUpProduct(
        val productId: String,
        val recommendedProduct: Boolean = false,
        val basePlanId: String,
        val offerId: String,
        val ribbonText: String,
        val isLimitedTimeOffer: Boolean
    )

    /**
     * Internal, so visible only within this module, and it reuses SignUpProduct for each offer.
     */
    @JsonClass(generateAdapter = true)
    internal data class PreferredOffer(
        @Json(name = "subscriber_cohort") val subscriberCohort: String,
        val offers: List<SignUpProduct>
    )
}
