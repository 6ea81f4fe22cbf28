/*
 * Adds a navigation call that is skipped, rather than failing, when the action is unavailable.
 */
package extensions

import androidx.navigation.NavController

/**
 * Navigates by [actionId] only when the current destination has that action, so a second tap or
 * a late callback after the screen changed does not throw.
 */
fun NavController.navigateSafe(actionId: Int) {
    // A null current destination also skips it.
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId)
    }
}
