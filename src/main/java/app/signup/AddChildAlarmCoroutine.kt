/*
 * Records when signup finished, then reschedules the user-journey notifications. The current zoned
 * time is stored as an ISO_ZONED_DATE_TIME string, which has an offset and a bracketed zone id. It
 * is committed synchronously before rescheduleUserJourneys receives the same storage, so the value
 * is already written when that call runs.
 */
package app.signup

import android.app.AlarmManager
import android.content.Context
import app.notify.NotificationScheduler
import com.velnevo.readingeggs.android.features.register.AddChildFragment
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class AddChildAlarmCoroutine(val fragment: AddChildFragment) {
    suspend fun schedule() {
        val now = ZonedDateTime.now()
        val editor = fragment.sharedPreferencesStorage.sharedPreferences.edit()
        val key = "com.velnevo.readingeggs.android.domain.user_journey.sign_up_finish_time"
        if (now == null) editor.remove(key)
        else editor.putString(key, now.format(DateTimeFormatter.ISO_ZONED_DATE_TIME))
        editor.commit()

        // requireContext and requireActivity throw IllegalStateException if the fragment is not
        // attached.
        val alarmManager = fragment.requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager

        NotificationScheduler.rescheduleUserJourneys(
            activity = fragment.requireActivity(),
            firebaseRemoteConfigRepo = fragment.firebaseRemoteConfigRepo,
            sharedPreferencesStorage = fragment.sharedPreferencesStorage,
            alarmManager = alarmManager
        )
    }
}
