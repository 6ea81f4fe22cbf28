/*
 * Wraps one SharedPreferences store and reads or writes app values under fixed key strings. It
 * turns stored JSON into a user and into notification lists through the Moshi instance held by
 * JsonParser. Construction first moves three values from older keys to their current keys, so
 * every read below sees migrated data. The notification getters fall back to an empty list when
 * the value is missing or is unreadable JSON, while the user getter returns null for a missing or
 * blank value.
 */
package app.session2

import android.content.SharedPreferences
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.LocalNotification
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.UserJourneyNotification
import com.velnevo.readingeggs.android.domain.repositories.UserRepository.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.io.IOException

class PreferencesStorage(
    val sharedPreferences: SharedPreferences,
    val jsonParser: JsonParser,
    val crashlytics: FirebaseCrashlytics,
) {
    /**
     * Busca los valores de Shared preferences antiguos, los copia a sus claves nuevas
     * y borra los antiguos
     */
    init {
        // A single editor collects every copy and removal, so the whole migration is written by
        // the one commit at the end. Each block runs only when its old key exists, so a second
        // construction changes nothing.
        val editor = sharedPreferences.edit()
        if (sharedPreferences.contains("blake.readingeggs.android.domain.storage.user")) {
            editor.putString(
                "com.velnevo.readingeggs.android.domain.storage.user", sharedPreferences.getString("blake.readingeggs.android.domain.storage.user", null)
            )
            editor.remove("blake.readingeggs.android.domain.storage.user")
        }
        if (sharedPreferences.contains("blake.readingeggs.android.has_already_logged_in")) {
            editor.putBoolean(
                "com.velnevo.readingeggs.android.has_already_logged_in", sharedPreferences.getBoolean("blake.readingeggs.android.has_already_logged_in", false)
            )
            editor.remove("blake.readingeggs.android.has_already_logged_in")
        }
        if (sharedPreferences.contains("blake.readingeggs.android.domain.session.force_domain_code")) {
            editor.putString(
                "com.velnevo.readingeggs.android.domain.session.force_domain_code", sharedPreferences.getString("blake.readingeggs.android.domain.session.force_domain_code", null)
            )
            editor.remove("blake.readingeggs.android.domain.session.force_domain_code")
        }
        // commit writes synchronously, so the moved keys are stored before construction returns
        // and any getter runs.
        editor.commit()
    }

    val user: User?
        get() {
            val storedUser =
                sharedPreferences.getString("com.velnevo.readingeggs.android.domain.storage.user", null)
            // A missing, empty or whitespace-only value gives null without parsing. Otherwise the
            // string is read again and parsed, and parse errors are not caught here.
            return if (!storedUser.isNullOrBlank())
                jsonParser.fromJson(
                    User::class.java,
                    sharedPreferences.getString("com.velnevo.readingeggs.android.domain.storage.user", "") ?: ""
                ) as User?
            else
                null
        }

    internal var localNotifications: List<LocalNotification>
        get() = try {
            val localNotificationJson =
                sharedPreferences.getString("com.velnevo.readingeggs.android.domain.broadcastreceivers.local_notifications_list", null) ?: ""
            val listMyData = Types.newParameterizedType(List::class.java, LocalNotification::class.java)
            val jsonAdapter: JsonAdapter<List<LocalNotification>> =
                jsonParser.moshi.adapter(listMyData)
            // A missing key becomes the empty string, which Moshi rejects with an EOFException, an
            // IOException, so the catch returns an empty list. A stored JSON null also gives an
            // empty list.
            jsonAdapter.fromJson(localNotificationJson) ?: arrayListOf()
        } catch (e: IOException) {
            arrayListOf()
        }
        set(value) {
            val listMyData = Types.newParameterizedType(List::class.java, LocalNotification::class.java)
            val jsonAdapter: JsonAdapter<List<LocalNotification>> =
                jsonParser.moshi.adapter(listMyData)
            // The whole list is serialised and replaces the previous value, so callers must pass
            // the complete list and not only new items.
            val localNotificationJson = jsonAdapter.toJson(value)
            val editor = sharedPreferences.edit()
            editor.putString(
                "com.velnevo.readingeggs.android.domain.broadcastreceivers.local_notifications_list", localNotificationJson
            )
            editor.commit()
        }

    internal val userJourneyNotifications: List<UserJourneyNotification>
        get() = try {
            val userJourneyNotificationsJson =
                sharedPreferences.getString("com.velnevo.readingeggs.android.domain.user_journey.notifications_list", null) ?: ""
            val listMyData = Types.newParameterizedType(List::class.java, UserJourneyNotification::class.java)
            val jsonAdapter: JsonAdapter<List<UserJourneyNotification>> =
                jsonParser.moshi.adapter(listMyData)
            // Falls back to an empty list in the same cases as the local notification list. This
            // property has no setter.
            jsonAdapter.fromJson(userJourneyNotificationsJson) ?: arrayListOf()
        } catch (ioException: IOException) {
            arrayListOf()
        }

    /**
     * Returns null when no device id has been stored, and this class never writes that key.
     */
    fun getDeviceId(): String? {
        return sharedPreferences.getString("com.velnevo.readingeggs.android.domain.storage.device_id", null)
    }
}
