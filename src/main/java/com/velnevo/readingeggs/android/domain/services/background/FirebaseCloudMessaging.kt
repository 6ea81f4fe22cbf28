/*
 * Handles incoming push messages and splits them into Braze pushes and other pushes. For a Braze
 * push, a channel id is chosen from the user type, the foreground state and a show_in_foreground
 * flag. injectChannelId writes that id into the message's data map, and the same message is then
 * handed to the Braze handler, so injection must come first. Other pushes that carry a
 * notification payload may record a delay analytics event and, when flagged, are shown through
 * NotificationImageTask on an IO coroutine. downloadBitmap fetches an image over HTTP and yields
 * null on any failure.
 */
package com.velnevo.readingeggs.android.domain.services.background

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import analytics.ParentOnlyAnalyticsTracker as AnalyticsManager
import analytics.GenericAnalyticsEvent
import androidx.collection.ArrayMap
import app.notifications.NotificationImageTask
import com.velnevo.readingeggs.android.domain.repositories.UserRepository.User
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import messaging.AppMessagingService
import app.notify.ForegroundTracker
import org.json.JSONObject
import app.subscription.NextGenSsoSessionManager

/**
 * Firebase Cloud Messaging
 */
class FirebaseCloudMessaging : AppMessagingService() {
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var brazeFirebaseMessagingService: BrazeFirebaseMessagingService.Companion

    @Inject
    lateinit var userRepository: NextGenSsoSessionManager

    // Main Notification Message
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (brazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)) {
            val user: User? = userRepository.getCurrentUser()
            // The match is case-sensitive, so a type of "Student" is not treated as a student, and
            // a null user counts as non-student.
            val isStudent: Boolean = user?.type?.equals("student", ignoreCase = false) == true

            // Resolve show_in_foreground
            val rawShowInForeground: String? = remoteMessage.data["show_in_foreground"]
            // A top-level data key wins. Otherwise the flag is read from the "extra" JSON string.
            // A missing key, a missing field (optString gives "") or unparsable JSON all end as
            // false.
            val showInForeground: Boolean = if (rawShowInForeground != null) {
                rawShowInForeground.lowercase() == "true"
            } else {
                val extraJson: String? = remoteMessage.data["extra"]
                val extraJsonObject: String? = runCatching {
                    extraJson?.let { JSONObject(it).optString("show_in_foreground") }
                }.getOrNull()
                extraJsonObject?.lowercase() == "true"
            }

            // Branches are checked in order. A student in the foreground always gets the silent
            // channel, even when showInForeground is true. Anyone in the background always gets
            // the banner channel.
            if (isStudent && ForegroundTracker.isForeground) {
                injectChannelId(remoteMessage, "re_braze_silent_channel")
                brazeFirebaseMessagingService.handleBrazeRemoteMessage(applicationContext, remoteMessage)
            } else if (ForegroundTracker.isForeground && !showInForeground) {
                injectChannelId(remoteMessage, "re_braze_tray_channel")
                brazeFirebaseMessagingService.handleBrazeRemoteMessage(applicationContext, remoteMessage)
            } else {
                injectChannelId(remoteMessage, "re_braze_banner_channel")
                brazeFirebaseMessagingService.handleBrazeRemoteMessage(applicationContext, remoteMessage)
            }
        } else {
            // Non-Braze push
            val notification = remoteMessage.notification ?: return
            val title = notification.title ?: ""
            val body = notification.body ?: ""
            val smallIcon = notification.icon
            val channelId = notification.channelId ?: "Default"
            val imageUrl = notification.imageUrl
            val messageDataMap: MutableMap<String, String> = remoteMessage.data
            val notificationId = messageDataMap["campaign_id"]
            val scheduledTime = messageDataMap["scheduled_time"]

            if (notificationId != null && scheduledTime != null) {
                val eventId = "notification_received_$notificationId"
                val scheduledDateTime = LocalTime.now()
                val scheduledTimeObj = LocalTime.parse(scheduledTime)
                // The duration runs from now to the scheduled time of day, and toHours truncates
                // toward zero. For example, now 10:30 and scheduled "08:00" give -2h30m, which is
                // reported as "-2". Both values are times of day only, so a schedule on an earlier
                // day is not taken into account.
                val duration = Duration.between(scheduledDateTime, scheduledTimeObj)
                val hoursDifference = duration.toHours()
                val properties = mapOf<String, String>(
                    "delay_hours" to hoursDifference.toString()
                )
                analyticsManager.track(GenericAnalyticsEvent(eventId, properties))
            }

            val showInForegroundValue = remoteMessage.data["show_in_foreground"]
            // Unlike the Braze path, there is no fallback to "extra" here. A missing or non-"true"
            // flag means this code shows nothing.
            if (showInForegroundValue != null) {
                if (showInForegroundValue.lowercase() == "true") {
                    // The data map is copied into a Bundle so that NotificationImageTask gets
                    // every data key as a string extra.
                    val bundle = Bundle()
                    for ((key, value) in messageDataMap) {
                        bundle.putString(key, value)
                    }
                    // A new scope is created on each call and is never cancelled, so the task can
                    // outlive this method's return.
                    CoroutineScope(Dispatchers.IO)
                        .launch {
                            NotificationImageTask(
                                url = imageUrl,
                                iconId = smallIcon,
                                service = this@FirebaseCloudMessaging,
                                title = title,
                                body = body,
                                data = bundle,
                                channelId = channelId
                            ).execute()
                        }
                }
            }
        }
    }

    // Token Refresh
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("Refreshed token")
    }

    companion object {
        // === Bitmap Downloader ====================================== //
        fun downloadBitmap(
            context: FirebaseCloudMessaging,
            url: String
        ): Bitmap? = try {
            // Any exception from opening, connecting or reading is caught below.
            // BitmapFactory.decodeStream also returns null for bytes it cannot decode, so callers
            // must handle null either way.
            val urlConnection = URL(url).openConnection() as HttpURLConnection
            urlConnection.doInput = true
            urlConnection.connect()
            val inputStream: InputStream = urlConnection.inputStream
            BitmapFactory.decodeStream(inputStream)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }

        // === ab_nc channel router ================================== //
        // Routes the push to a notification channel by putting ab_nc=<channelId>
        // into the RemoteMessage.data map. This only works when that map is a
        // mutable ArrayMap; otherwise a warning is logged.
        fun injectChannelId(
            message: RemoteMessage,
            channelId: String
        ) {
            // This is the same map object that handleBrazeRemoteMessage later receives, so the
            // write is only seen there because it mutates the map in place.
            val dataMap: MutableMap<String, String> = message.data
            if (dataMap is ArrayMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                (dataMap as ArrayMap<String, String>)["ab_nc"] = channelId
                // The readback in the log confirms the write landed in the shared map.
                Timber.d("routeToChannel injected ab_nc=$channelId; readback=${dataMap["ab_nc"]}")
            } else {
                Timber.w("routeToChannel: RemoteMessage.data is ${dataMap.javaClass.name}, not ArrayMap; ab_nc=$channelId NOT injected")
            }
        }
    }
}
