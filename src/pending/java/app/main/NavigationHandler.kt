package app.main

import android.view.inputmethod.InputMethodManager
import com.velnevo.readingeggs.android.features.main.MainActivity
import gd.d_2
import x4.E_2
import x4.z_2

class NavigationHandler(private val activity: MainActivity) {
    /**
     * Runs on each destination change: it logs, resets the orientation, toggles the music and
     * hides the keyboard.
     */
    fun handleNavigation(controller: E_2, destination: z_2) {
        val pendingDeeplink = MainActivity.pendingUrl
        // Navigation logging is only enabled for staging builds.
        if ("prodReadingeggs".contains("staging", false)) {
            try {
                d_2.a.c("Navigation - StartedNavigation")
                val backStackEntry = controller.b()
                val from = backStackEntry?.b?.let { activity.resources.getResourceEntryName(it.b.a) }
                d_2.a.c("Navigation - Source: $from")
                d_2.a.c("Navigation - Destination: ${activity.resources.getResourceEntryName(destination.b.a)}")
            } catch (ex: Exception) {
                d_2.a.f(ex)
            }
        }
        activity.firebaseRemoteConfigRepo
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which clears any fixed orientation.
        activity.requestedOrientation = -1

        val player = activity.backgroundMusicPlayer
        // Music is enabled on a single destination id. The player is touched only when that state
        // flips, so a repeat navigation doesn't restart it.
        val newIsEnabled = destination.b.a == 2131362927
        if (player.isEnabled != newIsEnabled) {
            player.isEnabled = newIsEnabled
            if (newIsEnabled) {
                player.play()
            } else {
                player.stop()
            }
        }

        val imm = z2.a_2.getSystemService(activity.baseContext, InputMethodManager::class.java)
        val currentView = activity.currentFocus
        // Hides the keyboard on every navigation, using the focused view's window if there is one.
        imm?.hideSoftInputFromWindow(currentView?.windowToken, 0)
    }
}
