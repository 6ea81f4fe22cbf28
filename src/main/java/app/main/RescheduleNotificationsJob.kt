/*
 * Rebuilds scheduled local notifications. Stored campaign notifications are cancelled unless they
 * are marked retainOnLaunch and their campaign is still in remote config, and the survivors are
 * saved back to shared preferences. Next, the alarm for each stored user-journey notification is
 * cancelled, and NotificationScheduler reschedules the user journeys. Because execute is a suspend
 * function, it must be called from a coroutine.
 */
package app.main

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import app.notify.NotificationScheduler
import com.velnevo.readingeggs.android.domain.broadcastreceivers.NotificationReminderReceiver
import com.velnevo.readingeggs.android.features.main.MainActivity
import kotlin.random.Random
import timber.log.Timber

class RescheduleNotificationsJob(
    private val activity: MainActivity,
    private val alarmManager: AlarmManager
) {
    suspend fun execute() {
        val allRemoteConfigCampaignIds =
            activity.firebaseRemoteConfigRepo.getLocalNotifications().map { remoteConfigLocalNotification -> remoteConfigLocalNotification.campaignId }

        val sharedPreferencesStorage = activity.sharedPreferencesStorage

        // Copied to a mutable list so the cancelled entries can be removed before the list is
        // written back.
        val allCampaignNotifications = sharedPreferencesStorage.localNotifications.toMutableList()

        // Get a list of existing notifications to delete
        val notificationsToDelete =
            allCampaignNotifications
                .filter { campaignLocalNotification ->
                    // Keep only notifications that must be retained and whose
                    // campaign is still present in the remote config
                    !(campaignLocalNotification.retainOnLaunch && allRemoteConfigCampaignIds.contains(
                        campaignLocalNotification.campaignId
                    ))
                }

        // Example: retainOnLaunch true with a campaignId still in remote config is kept. Retain
        // false, or a campaign dropped from config, is cancelled here.
        notificationsToDelete.forEach { campaignNotification ->
            NotificationScheduler.cancelNotification(activity, campaignNotification, alarmManager)
        }

        // Update AllCampaignNotifications to remove deleted values
        allCampaignNotifications.removeAll(notificationsToDelete)

        // Persists only the retained notifications, so later reads no longer see the cancelled
        // ones.
        sharedPreferencesStorage.localNotifications = allCampaignNotifications

        val daysHighlightedByUserNotifications = sharedPreferencesStorage.userJourneyNotifications
        daysHighlightedByUserNotifications.forEach { daysHighlightedByUser ->
            val notificationBundle = daysHighlightedByUser.toBundle()

            // Without a stored id, a random request code is used. It matches an existing alarm
            // only if that alarm was created with the same code.
            val notificationId =
                daysHighlightedByUser.notificationId ?: Random.nextInt()
            val notificationIntent =
                Intent(activity, NotificationReminderReceiver::class.java).apply {
                    putExtras(notificationBundle)
                }

            // FLAG_UPDATE_CURRENT returns the PendingIntent that matches this request code and
            // intent, or creates one. It is then used as the handle to cancel the matching alarm.
            val existingAlarm: PendingIntent? =
                PendingIntent.getBroadcast(
                    activity, notificationId,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            // Removes the alarm from AlarmManager and then invalidates the PendingIntent itself.
            alarmManager.cancel(existingAlarm!!)
            existingAlarm?.cancel()
            Timber.d("Cancelled Notification $notificationBundle")
        }

        // Runs after all cancellations, so the newly scheduled alarms are not cancelled by the
        // loop above.
        NotificationScheduler.rescheduleUserJourneys(
            activity,
            activity.firebaseRemoteConfigRepo,
            sharedPreferencesStorage,
            alarmManager
        )
    }
}
