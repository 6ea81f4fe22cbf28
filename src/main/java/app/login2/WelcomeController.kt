/*
 * Gathers the welcome screen's click handlers. Intent clicks go through WelcomeIntentSender with a
 * fixed index, and only the log-in click navigates directly through the view's NavController.
 */
package app.login2

import android.view.View
import androidx.compose.ui.graphics.Shape
import androidx.navigation.findNavController
import com.velnevo.readingeggs.android.R

/**
 * What the welcome layouts' clicks reach: the view model's intents ([processIntent], sent through
 * [WelcomeIntentSender]) and the navigation of the screen's [view].
 */
class WelcomeController(
    val processIntent: (WelcomeIntent) -> Unit,
    val view: View
)

/** The header shapes of the two welcome layouts. */
internal val LandscapeHeaderShape: Shape = ShapeProvider.CircleShape

internal val PortraitHeaderShape: Shape = ShapeProvider.OvalShape

/** The header's back icon: the Back state, on which the screen leaves. */
internal fun navigateBack(controller: WelcomeController) = WelcomeIntentSender(controller.processIntent, 2).invoke()

/** The trial button: Loading, then the check of the device's Play subscriptions, whose state leads on. */
internal fun openSignUp(controller: WelcomeController) {
    // Index 3 sends LoadingIntent and index 4 sends CheckSubscriptionIntent, in that order, so the
    // view model always receives LoadingIntent before CheckSubscriptionIntent.
    WelcomeIntentSender(controller.processIntent, 3).invoke()
    WelcomeIntentSender(controller.processIntent, 4).invoke()
}

/** The log-in button opens the login screen. */
internal fun openLogin(controller: WelcomeController) =
    controller.view.findNavController().navigate(R.id.action_welcomeScreenFragment_to_loginFragment)
