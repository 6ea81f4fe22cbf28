/*
 * Creates notification channels described in remote configuration. run() first waits for the given
 * keys, and does the rest only when hasNoFetchYet() is true. It may launch a consent fetch, then
 * parses the notification_channels JSON string with Moshi into channel descriptions. Each
 * description whose name matches no existing channel id becomes a new channel, using that name as
 * both id and name.
 */
package app.main

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.lifecycle.lifecycleScope
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import timber.log.Timber

class NotificationChannelJob(
    private val activity: MainActivity,
    private val channelIds: Set<String>
) {
    suspend fun run() {
        activity.firebaseRemoteConfigRepo.waitForKeys(channelIds)

        if (activity.firebaseRemoteConfigRepo.hasNoFetchYet()) {
            if (activity.firebaseRemoteConfigRepo.isUsercentricsEnabled()) {
                // The fetch is launched in the activity's lifecycle scope, so it runs alongside
                // channel creation instead of delaying it and is cancelled with the activity.
                activity.lifecycleScope.launch {
                    ConsentCheckJob(activity).run()
                }
            }

            val notificationManager = activity.getSystemService(
                "notification"
            ) as NotificationManager

            val notificationChannelsJson = activity.firebaseRemoteConfigRepo.remoteConfig.getString(
                "notification_channels"
            )
            val type = Types.newParameterizedType(
                List::class.java,
                FirebaseRemoteConfigRepository.NotificationChannel::class.java
            )
            // A JSON null parses to null and becomes an exception here, and malformed JSON makes
            // Moshi throw; neither is caught, so run() fails.
            val notificationChannels = activity.firebaseRemoteConfigRepo.moshi.adapter<List<FirebaseRemoteConfigRepository.NotificationChannel>>(type)
                .fromJson(notificationChannelsJson) as List<FirebaseRemoteConfigRepository.NotificationChannel>?
                ?: throw Exception("NotificationChannels isn't valid Json")

            val existingChannels = notificationManager.notificationChannels
            notificationChannels.forEach { notificationChannel ->
                val channel = existingChannels.firstOrNull { it.id == notificationChannel.name }
                if (channel == null) {
                    Timber.v(
                        "Creating Notification Channel: ${notificationChannel.name}"
                    )
                    notificationManager.createNotificationChannel(
                        NotificationChannel(
                            notificationChannel.name,
                            notificationChannel.name,
                            notificationChannel.importance
                        ).also {
                            it.description = notificationChannel.description
                        }
                    )
                }
            }

            activity.firebaseRemoteConfigRepo
        }
    }
}
