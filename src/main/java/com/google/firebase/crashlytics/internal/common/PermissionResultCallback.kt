/*
 * Turns two permission results into screen actions, with kind choosing the screen: 14 records the
 * notification permission outcome once from HomeFragment's state, any other kind reacts to a
 * camera permission grant or denial on LoginFragment. For kind 14 the result value itself is not
 * read; the answer comes from the notification manager.
 */
package com.google.firebase.crashlytics.internal.common

import com.velnevo.readingeggs.android.R
import android.app.AlertDialog
import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.login.LoginFragment
import app.purchase.DialogClickHandler
import androidx.activity.result.ActivityResultCallback

/**
 * An activity-result callback. `kind` picks the branch a call runs, and
 * `target` must already have the type that branch casts to, or the cast throws.
 */
class PermissionResultCallback(val target: Any?, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(obj: Any?) {
        when (this.kind) {
            14 -> {
                // obj is ignored in this branch; the outcome is read from the notification manager
                // instead.
                val homeFragment = this.target as HomeFragment
                // The stored preference key acts as a once-only marker. Once it exists, neither
                // analytics event is tracked again.
                if (!homeFragment.sharedPreferencesStorage.sharedPreferences.contains("com.velnevo.readingeggs.android.domain.last_notification_permission_status")) {
                    // Exactly one of the two events is tracked, on the first result only.
                    if (homeFragment.notificationManager.areNotificationsEnabled()) {
                        homeFragment.analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.NOTIFICATIONS_ALLOWED, null))
                    } else {
                        homeFragment.analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.NOTIFICATIONS_DENIED, null))
                    }
                    // Read again at write time, so the stored boolean keeps whether notifications
                    // were enabled at that moment.
                    val areNotificationsEnabled = homeFragment.notificationManager.areNotificationsEnabled()
                    val editorEdit = homeFragment.sharedPreferencesStorage.sharedPreferences.edit()
                    editorEdit.putBoolean("com.velnevo.readingeggs.android.domain.last_notification_permission_status", areNotificationsEnabled)
                    // commit() writes synchronously, so the marker is stored before this returns.
                    editorEdit.commit()
                }
                return
            }
            else -> {
                // Every kind other than 14 expects a non-null Boolean, and a null result throws
                // here.
                val booleanValue = obj as Boolean
                val loginFragment = this.target as LoginFragment
                // On false the user gets a dialog and stays on this screen. Only true goes on to
                // navigate back.
                if (!booleanValue) {
                    // Settings hands the fragment and 1 to DialogClickHandler; Cancel has no
                    // listener, so it only closes the dialog.
                    AlertDialog.Builder(loginFragment.requireContext()).setTitle(R.string.camera_permission_title).setMessage(R.string.camera_permission_message)
                        .setPositiveButton(R.string.button_settings, DialogClickHandler(loginFragment, 1)).setNegativeButton(R.string.button_cancel, null)
                        .show()
                    return
                }
                loginFragment.firebaseRemoteConfigRepo
                loginFragment.navigateBackIfPossible()
            }
        }
    }
}
