package app.notifications

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.velnevo.readingeggs.android.domain.services.background.FirebaseCloudMessaging
import app.notify.NotificationScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

    val bigImageBitmap:Bitmap? = bigImageUri?.let { fcm.getNotificationBitmap(it.toString()) }
    val smallImageBitmap:Bitmap? = smallImageUri?.let { fcm.getNotificationBitmap(it) }

    withContext(Dispatchers.Main) {
        // Both bitmaps are loaded on the caller's dispatcher before this switch. Each is null when
        // its URI is null. Only the notification call itself runs on the main thread.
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
