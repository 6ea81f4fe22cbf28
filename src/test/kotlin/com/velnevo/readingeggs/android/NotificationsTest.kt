/*
 * Tests the two ways a notification gets posted. A local reminder campaign from remote config is
 * armed as an alarm when MainActivity stops, and a push message is handed to the
 * FirebaseCloudMessaging service. Both tests find the posted notification through Robolectric's
 * NotificationManager shadow. The push test then delivers the notification's tap intent back to
 * the running activity and reads the URL left in MainActivity.pendingUrl.
 */
package com.velnevo.readingeggs.android

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnevo.readingeggs.android.domain.broadcastreceivers.NotificationReminderReceiver
import com.velnevo.readingeggs.android.domain.services.background.FirebaseCloudMessaging
import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Local reminders and pushes: each ends as a posted notification that leads back into MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class NotificationsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every notification posted so far in this test, in posting order.
     */
    private fun notifications(): List<Notification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun campaignAlarmSetWhenTheAppStopsPostsItsReminder() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppDriver.idleUntil { controller.get().navController.currentDestination != null }
        // Set after the start but before stop, which is when the alarm gets armed. Its 60-minute
        // trigger is never waited for.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("local_notifications" to
            """[{"title":"Time to read","body":"Your eggs are waiting","trigger_after_minutes":60,"campaign_id":"daily","retain_on_launch":true}]"""))
        controller.pause().stop()

        // Of all scheduled alarms, the single one whose PendingIntent targets
        // NotificationReminderReceiver. single() fails if there are none or several.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.component?.className == NotificationReminderReceiver::class.java.name
        }
        // Sending the PendingIntent runs the receiver now instead of 60 minutes later.
        alarm.operation!!.send()
        AppDriver.idleUntil { notifications().isNotEmpty() }
        assertEquals("Time to read", notifications().single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun pushToAUrlPostsANotificationWhoseTapHandsTheUrlToMainActivity() {
        // The manifest hands the push broadcast to Firebase's receiver, which starts the service.
        val pushBroadcast = Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.packageName)
        // Exactly one receiver in the app's package matches the push action, as the manifest
        // declares it.
        assertEquals(1, context.packageManager.queryBroadcastReceivers(pushBroadcast, 0).size)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val url = "https://app.learning.example/parent/dashboard"
        val push = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New certificate")
            putString("gcm.n.body", "Your child earned a certificate")
            putString("show_in_foreground", "true")
            putString("action", "navigate_to_url")
            putString("url", url)
        }
        // The RemoteMessage is built from the bundle's keys. setupService creates the service
        // through its lifecycle before onMessageReceived is called on it directly.
        Robolectric.setupService(FirebaseCloudMessaging::class.java).onMessageReceived(RemoteMessage(push))
        AppDriver.idleUntil { notifications().isNotEmpty() }

        // savedIntent is the intent that tapping the notification would send.
        val tap = shadowOf(notifications().single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        controller.newIntent(tap)
        // The tap does not navigate at once: the URL is left in MainActivity's static pendingUrl,
        // where it is checked.
        assertEquals(url, MainActivity.pendingUrl)
    }
}
