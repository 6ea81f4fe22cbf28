/*
 * Reacts to a scheduled reminder broadcast by showing a notification and recording when it fired.
 * On first use it pulls PreferencesStorage from the application's component under a lock. Intent
 * extras choose the campaign, title and body. A notification is shown only when a stored local or
 * user journey notification has the same campaign id.
 */
package com.velnevo.readingeggs.android.domain.broadcastreceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.inject.AppComponent
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import app.notify.NotificationScheduler
import app.session2.PreferencesStorage
import dagger.hilt.android.internal.Contexts
import java.time.ZonedDateTime

class NotificationReminderReceiver : BroadcastReceiver() {


    /**
     * Volatile so a thread that skips the lock still sees the storage assigned by the thread that
     * set this flag.
     */
    @Volatile private var initialized = false
    lateinit var sharedPreferencesStorage: PreferencesStorage;

    private val lock = Any()

    /**
     * Double-checked locking makes the lookup run once per receiver instance. The first call needs
     * a non-null context and an application that implements GeneratedComponentManager, otherwise
     * it throws; intent is not used.
     */
    fun inject(context: Context?, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    val application = Contexts.getApplication(context!!.applicationContext)
                    require(application is GeneratedComponentManager<*>) {
                        "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. " +
                                "Found: ${application.javaClass}"
                    }

                    val component = (application.generatedComponent() as AppComponent)
                    sharedPreferencesStorage = component.sharedPrefsStorageProvider.get() as PreferencesStorage
                    initialized = true
                }
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        inject(context, intent)
        if (context != null && intent != null) {
            val bundle = intent.extras
            // Shows only if the extra asks for display in the foreground or MainActivity is not
            // resumed; a missing extras bundle counts as false.
            if ((bundle != null && bundle.getBoolean("showInForeground")) || !MainActivity.isResumed) {
                // Missing extras fall back to the campaign id "Default" and to the default title
                // and body strings.
                val campaignId = intent.getStringExtra("campaignId") ?: "Default"
                val title = intent.getStringExtra("title") ?: context.getString(R.string.localNotificationDefaultTitle)
                val body = intent.getStringExtra("body") ?: context.getString(R.string.localNotificationDefaultBody)

                // The list is copied, and the matching entry is removed and re-added with
                // lastOccurredAt set to now, which moves it to the end before the list is saved
                // back.
                val localNotifications = sharedPreferencesStorage.localNotifications.toMutableList()
                val notification = localNotifications.firstOrNull { it.campaignId == campaignId }
                if (notification != null) {
                    NotificationScheduler.showDefaultNotification(context, title, body, intent.extras ?: Bundle())
                    localNotifications.remove(notification)
                    localNotifications.add(notification.copy(lastOccurredAt = ZonedDateTime.now()))
                    sharedPreferencesStorage.localNotifications = localNotifications
                }

                // A matching journey notification is shown without any timestamp being saved.
                val journeyNotifications = sharedPreferencesStorage.userJourneyNotifications
                val journeyNotification = journeyNotifications.firstOrNull { it.campaignId == campaignId }
                if (journeyNotification != null) {
                    NotificationScheduler.showDefaultNotification(context, title, body, intent.extras ?: Bundle())
                }
            }
        }
    }
}
