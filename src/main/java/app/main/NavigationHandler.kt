/*
 * Runs on each destination change. It may log the source and destination resource names, resets
 * the requested orientation, and switches background music so it is enabled only on the welcome
 * screen. It then hides the soft keyboard for the focused view.
 */
package app.main

import com.velnevo.readingeggs.android.R
import android.view.inputmethod.InputMethodManager
import com.velnevo.readingeggs.android.features.main.MainActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import timber.log.Timber

class NavigationHandler(private val activity: MainActivity) {
    fun handleNavigation(controller: NavController, destination: NavDestination) {
        val pendingDeeplink = MainActivity.pendingUrl
        // Navigation logging is only enabled for staging builds.
        if ("prodReadingeggs".contains("staging", false)) {
            try {
                Timber.d("Navigation - StartedNavigation")
                val backStackEntry = controller.previousBackStackEntry
                // getResourceEntryName can throw for an id with no resource entry, and the catch
                // turns that into a warning.
                val from = backStackEntry?.destination?.let { activity.resources.getResourceEntryName(it.id) }
                Timber.d("Navigation - Source: $from")
                Timber.d("Navigation - Destination: ${activity.resources.getResourceEntryName(destination.id)}")
            } catch (ex: Exception) {
                Timber.w(ex)
            }
        }
        activity.firebaseRemoteConfigRepo
        // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which releases any orientation a
        // previous screen requested.
        activity.requestedOrientation = -1

        val player = activity.backgroundMusicPlayer
        val newIsEnabled = destination.id == R.id.welcomeScreenFragment
        // play() or stop() is called only when the enabled state changes. For example, going from
        // welcome to login stops the music, while going from login to home makes no call.
        if (player.isEnabled != newIsEnabled) {
            player.isEnabled = newIsEnabled
            if (newIsEnabled) {
                player.play()
            } else {
                player.stop()
            }
        }

        val imm = ContextCompat.getSystemService(activity.baseContext, InputMethodManager::class.java)
        val currentView = activity.currentFocus
        imm?.hideSoftInputFromWindow(currentView?.windowToken, 0)
    }
}
