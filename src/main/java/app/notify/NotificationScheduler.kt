/*
 * Posts and schedules local notifications and builds the app's info and web dialogs. Scheduling
 * wraps a Bundle in a broadcast Intent for NotificationReminderReceiver and hands a PendingIntent
 * to AlarmManager, with the notification id as request code; cancelNotification rebuilds the same
 * Intent and request code to find that alarm again. rescheduleUserJourneys shifts the
 * remote-config journey list by the time passed since sign-up, saves the future entries and
 * schedules alarms. showNotification posts at once, with a tap action that opens MainActivity
 * carrying the given extras.
 */
package app.notify

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.LocalNotification
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.UserJourneyNotification
import com.velnevo.readingeggs.android.domain.broadcastreceivers.NotificationReminderReceiver
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.squareup.moshi.Types
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import app.session2.PreferencesStorage
import app.remoteconfig.RemoteConfigRepository
import kotlin.random.Random
import timber.log.Timber
import dagger.hilt.android.internal.managers.ViewComponentManager

object NotificationScheduler {

    fun scheduleNotification(
        context: Activity,
        alarmManager: AlarmManager,
        notificationBundle: Bundle,
        notificationTime: Long,
        notificationId: Int?
    ) {
        val notificationReceiver = Intent(context, NotificationReminderReceiver::class.java)
        notificationReceiver.putExtras(notificationBundle)
        // FLAG_UPDATE_CURRENT makes a later call with the same request code and an equal Intent
        // reuse the existing PendingIntent and replace its extras; a null notificationId falls
        // back to a random request code, so that alarm cannot later be matched by id.
        val notification =
            PendingIntent.getBroadcast(
                context,
                notificationId ?: Random.nextInt(),
                notificationReceiver,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // RTC_WAKEUP reads notificationTime as wall-clock epoch milliseconds and wakes the device;
        // the AndAllowWhileIdle variant may still fire in Doze, at the cost of less exact timing.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notificationTime, notification)
        Timber.d(
            "Scheduled Notification at ${
                ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(
                        notificationTime
                    ),
                    ZoneId.systemDefault()
                )
            } with $notificationBundle"
        )
    }

    fun showDefaultNotification(
        context: Context,
        title: String,
        body: String,
        seedData: Bundle
    ) {
        // Passing null for both bitmaps gives the launcher foreground small icon and no
        // big-picture style, on the channel named Default.
        showNotification(
            context,
            title,
            body,
            null,
            null,
            seedData,
            "Default"
        )
    }

    fun rescheduleUserJourneys(
        activity: Activity,
        firebaseRemoteConfigRepo: RemoteConfigRepository,
        sharedPreferencesStorage: PreferencesStorage,
        alarmManager: AlarmManager
    ) {
        val sharedPreferences = sharedPreferencesStorage.sharedPreferences
        val signUpFinishTimestamp =
            sharedPreferences.getString("com.velnevo.readingeggs.android.domain.user_journey.sign_up_finish_time", "")
        // A missing or blank timestamp leaves signupFinishTime null and skips all rescheduling; a
        // non-blank value that ZonedDateTime.parse cannot read throws DateTimeParseException.
        val signupFinishTime = if (signUpFinishTimestamp.isNullOrBlank()) null else ZonedDateTime.parse(signUpFinishTimestamp)
        if (signupFinishTime != null) {
            val now = ZonedDateTime.now()
            val minutesFromNow = ChronoUnit.MINUTES.between(signupFinishTime, now)

            // User Journey Notifications scheduling.
            val userJourneyNotificationJson = firebaseRemoteConfigRepo.remoteConfig.getString("user_journey_notifications")
            val notificationListType = Types.newParameterizedType(List::class.java, UserJourneyNotification::class.java)
            // A null result from the adapter becomes an exception here; malformed JSON already
            // throws inside fromJson.
            val userJourneyNotifications =
                firebaseRemoteConfigRepo.moshi.adapter<List<UserJourneyNotification>>(notificationListType)
                    .fromJson(userJourneyNotificationJson) ?: throw java.lang.Exception("UserJourneyNotifications isn't valid Json")

            val userJourneyNotificationsWithNewTimes = userJourneyNotifications.map {

                // Turns each offset from sign-up into minutes from now: an entry at 1440 with
                // sign-up 100 minutes ago becomes 1340, one at 60 becomes -40. Every entry also
                // gets a fresh random notificationId.
                it.copy(
                    minutesSinceOnboarding = it.minutesSinceOnboarding - minutesFromNow,
                    notificationId = Random.nextInt()
                )
            }

            // Keeps only entries still ahead of now, so the -40 entry above is dropped, and so is
            // one landing on exactly 0.
            val futureNotificationsOnly = ArrayList(userJourneyNotificationsWithNewTimes.filter { it.minutesSinceOnboarding > 0 })
            val editor = sharedPreferences.edit()
            val savedListType = Types.newParameterizedType(List::class.java, UserJourneyNotification::class.java)
            val savedJson = sharedPreferencesStorage.jsonParser.moshi
                .adapter<List<UserJourneyNotification>>(savedListType)
                .toJson(futureNotificationsOnly)
            editor.putString("com.velnevo.readingeggs.android.domain.user_journey.notifications_list", savedJson)
            // commit writes synchronously, so the list is stored before the scheduling loop below
            // runs.
            editor.commit()

            // Schedules from the storage's userJourneyNotifications property rather than from
            // futureNotificationsOnly, each alarm keyed by its entry's notificationId.
            sharedPreferencesStorage.userJourneyNotifications.forEach {
                val currentTime = System.currentTimeMillis()
                // Treats minutesSinceOnboarding as minutes from now: 30 gives currentTime plus
                // 1,800,000 ms.
                val notificationTime = currentTime + (it.minutesSinceOnboarding * 60 * 1000)
                scheduleNotification(activity, alarmManager, it.toBundle(), notificationTime, it.notificationId)
            }
        }
    }

    /**
     * soundUri is used as the big-picture bitmap and largeIcon as the small icon; either may be
     * null.
     */
    fun showNotification(context: Context, title: String, body: String, soundUri: Bitmap?, largeIcon: Bitmap?, data: Bundle, channelId: String) {
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // One random id is both the notification id and the PendingIntent request code, so each
        // call posts a separate notification with its own tap intent.
        val id = Random.nextInt()
        val importance = 3
        // The channel id doubles as its visible name; creating a channel whose id already exists
        // does not add a second one.
        mNotificationManager.createNotificationChannel(NotificationChannel(channelId, channelId, importance))

        val hIntent = Intent(context, MainActivity::class.java)
        // NEW_TASK is needed to start an activity from a non-Activity context; CLEAR_TOP reuses an
        // existing MainActivity by clearing activities above it.
        hIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        hIntent.action = Intent.ACTION_MAIN
        hIntent.putExtras(data)
        val intent = PendingIntent.getActivity(context, id, hIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        if (largeIcon != null) {
            notification.setSmallIcon(IconCompat.createWithBitmap(largeIcon))
        } else {
            notification.setSmallIcon(R.mipmap.ic_launcher_foreground)
        }

        if (soundUri != null) {
            val bigPicStyle = NotificationCompat.BigPictureStyle()
            bigPicStyle.bigPicture(soundUri)
            notification.setStyle(bigPicStyle)
        }
        mNotificationManager.notify(id, notification.build())
    }

    /**
     * Builds a title-less, non-cancelable dialog, so its one button is the only way out: without a
     * fragment the button shows the button_close string and cancels the dialog, otherwise clicks
     * go to the fragment as its View.OnClickListener.
     */
    fun buildDialog(currentContext: Context, fragment: HomeFragment?): Dialog {
        val dialog = Dialog(currentContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.drawable.bg_info_dialog)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_dialog_info)

        val reloadAppButton = dialog.findViewById<View>(R.id.btn_reload_app) as Button
        if (fragment == null) {
            reloadAppButton.text = currentContext.getString(R.string.button_close)
            reloadAppButton.setOnClickListener { dialog.cancel() }
        } else {
            reloadAppButton.setOnClickListener(fragment)
        }

        return dialog
    }

    /**
     * An alarm is found again only when the request code and an Intent equal under
     * Intent.filterEquals (extras ignored) match those used when scheduling, so
     * notification.notificationId must be the id given then.
     */
    fun cancelNotification(activity: Activity, notification: LocalNotification, alarmManager: AlarmManager) {
        val notificationBundle = notification.toBundle()
        val notificationId = notification.notificationId ?: Random.nextInt()

        val notificationReceiver = Intent(activity, NotificationReminderReceiver::class.java)
        notificationReceiver.putExtras(notificationBundle)
        val pendingNotificationIntent =
            PendingIntent.getBroadcast(
                activity,
                notificationId,
                notificationReceiver,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        alarmManager.cancel(pendingNotificationIntent)
        // Cancelling the PendingIntent too invalidates it for any other holder, not only the
        // alarm.
        pendingNotificationIntent?.cancel()
        Timber.d("Cancelled Notification $notificationBundle")
    }

    fun scheduleRepeatingNotification(
        context: MainActivity,
        alarmManager: AlarmManager,
        notification: LocalNotification,
        notificationTime: Long,
        requestCode: Int
    ) {
        val notificationReceiver = Intent(context, NotificationReminderReceiver::class.java)
        notificationReceiver.putExtras(notification.toBundle())
        // Cancelling this alarm needs the same request code.
        val pendingNotificationIntent =
            PendingIntent.getBroadcast(
                context,
                requestCode,
                notificationReceiver,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // toLong before multiplying avoids Int overflow: 1440 minutes gives 86,400,000 ms, one
        // day. Inexact repeating lets the system shift each delivery to batch alarms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, notificationTime, notification.repeatTimeInMinutes.toLong() * 60000, pendingNotificationIntent)
        Timber.d(
            "Scheduled Infinite repeating Notification at ${
                ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(
                        notificationTime
                    ),
                    ZoneId.systemDefault()
                )
            } with ${notification.toBundle()}"
        )
    }

    /**
     * With no network available it returns the buildDialog info dialog with a close button;
     * otherwise it inflates the news layout and returns an AlertDialog whose WebView loads
     * urlToLoad.
     */
    fun createWebDialog(
        context: ViewComponentManager.FragmentContextWrapper,
        urlToLoad: String,
        allowedUris: java.util.ArrayList<String>,
        networkMonitoringUtil: NetworkMonitor,
        client: WebViewClient
    ): Dialog {
        val alertDialogBuilder = android.app.AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val newsDialog: View = inflater.inflate(R.layout.layout_news_dialog, null)

        val webView = newsDialog.findViewById<WebView>(R.id.wv_news_article)!!
        val progressBar = newsDialog.findViewById<ProgressBar>(R.id.pb_news_dialog)
        if (networkMonitoringUtil.isNetworkAvailable()) {
            webView.settings.userAgentString = webView.settings.userAgentString + " readingeggs-android/v2.20.2+133"
            webView.webChromeClient = ProgressChromeClient(progressBar)
            webView.loadUrl(urlToLoad)
            webView.webViewClient = client
        } else {
            return buildDialog(context, null)
        }

        alertDialogBuilder.setView(newsDialog)
        val newsDialog2 = alertDialogBuilder.create()
        return newsDialog2
    }
}
