/*
 * Downloads a push notification's large and small images, then posts the notification through
 * NotificationScheduler on the main dispatcher. showNotificationWithImages builds the coroutine
 * block and NotificationImageTask.execute runs it in its own scope. execute therefore suspends
 * until both downloads and the post have finished.
 */
package app.notifications

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.velnevo.readingeggs.android.domain.services.background.FirebaseCloudMessaging
import app.notify.NotificationScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

// Loads the notification images, then shows the notification on the main dispatcher.
internal fun showNotificationWithImages(
        bigImageUri: Uri?,
        smallImageUri: String?,
        fcm: FirebaseCloudMessaging,
        title: String,
        message: String,
        extras: Bundle,
        type: String
    ): suspend CoroutineScope.() -> Unit = {

    val bigImageBitmap:Bitmap? = bigImageUri?.let { FirebaseCloudMessaging.downloadBitmap(fcm, it.toString()) }
    val smallImageBitmap:Bitmap? = smallImageUri?.let { FirebaseCloudMessaging.downloadBitmap(fcm, it) }

    withContext(Dispatchers.Main) {
        // Either bitmap is null when its URI is null. Both downloads run one after the other on
        // the caller's dispatcher before this switch.
        NotificationScheduler.showNotification(
            fcm.applicationContext,
            title,
            message,
            bigImageBitmap,
            smallImageBitmap,
            extras,
            type
        )
    }
}

/**
 * Loads the images of a push notification and shows it on the channel [channelId].
 */
class NotificationImageTask(
    val url: Uri?,
    val iconId: String?,
    val service: FirebaseCloudMessaging,
    val title: String,
    val body: String,
    val data: Bundle,
    val channelId: String
) {
    suspend fun execute() = coroutineScope {
        // channelId is passed as the type argument, and invoke(this) runs the block in the current
        // scope rather than launching a new coroutine.
        showNotificationWithImages(url, iconId, service, title, body, data, channelId).invoke(this)
    }
}
