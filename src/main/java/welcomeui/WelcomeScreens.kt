/*
 * Holds the welcome pages' resource ids and one entry point, which builds a composable lambda and
 * runs it with the caller's composer and changed value. Inside the lambda, a WelcomeController is
 * built around a call to processIntent, one effect runs autoScrollCoroutine2 on the pager state,
 * and another effect keyed on the subscription state navigates through the view's NavController.
 * The same resource lists, pager state and controller go to either the landscape or the portrait
 * layout.
 */
package welcomeui

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.navigation.findNavController
import app.compose.DefaultGradientColors
import app.login2.Active
import app.login2.Back
import app.login2.Inactive
import app.login2.WelcomeIntentSender
import app.login2.LoginScreenContent
import app.login2.LoginScreenLandscapeContent
import app.login2.WelcomeIntent
import app.login2.Unavailable
import app.login2.WelcomeController
import app.login2.WelcomeSubscriptionState
import app.login2.autoScrollCoroutine2
import app.ui.components.WindowSize
import com.velnevo.readingeggs.android.R

/**
 * The welcome screen (ContentLambda's last kind; its restart lambda is ComposableContentLambda
 * kind 4). It is called the way compiled composables are, with the Composer and the changed flags
 * last.
 */
object WelcomeScreens {

    /** The pages' texts; the pager has one page more, the final page. */
    private val pages = listOf(
        R.string.welcome_page_1, R.string.welcome_page_2, R.string.welcome_page_3,
        R.string.welcome_page_4, R.string.welcome_page_5, R.string.welcome_page_6
    )

    /**
     * Every page uses the same drawable, one for each entry of pages. The pager has pages.size + 1
     * = 7 pages, which matches the seven titles, so the extra page has no text or image entry.
     */
    private val pageImages = List(pages.size) { R.drawable.img_welcome_page }

    private val pageTitles = listOf(
        R.string.welcome_title_1, R.string.welcome_title_2, R.string.welcome_title_3, R.string.welcome_title_4,
        R.string.welcome_title_5, R.string.welcome_title_6, R.string.welcome_title_7
    )

    /**
     * The first commit's welcome layouts: [LoginScreenContent] for tall windows,
     * [LoginScreenLandscapeContent] for wide ones, the pager turning every 5 seconds. Its trial
     * button sends Loading and the subscription check: without an active subscription the sign-up
     * opens, with one the login; either way the dismiss intent follows. The back icon's Back
     * state leaves the screen. [isMspEnabled] picks the secondary colours; [deviceId] and the two
     * trailing arguments are not read here.
     */
    @JvmStatic
    fun WelcomeScreen(
        windowSize: WindowSize,
        isMspEnabled: Boolean,
        deviceId: String,
        state: WelcomeSubscriptionState,
        processIntent: Any,
        modifier: Modifier?,
        unused: Any?,
        composer: Composer,
        changed: Int
    ) {
        // processIntent arrives as Any and is cast without a check to a function of WelcomeIntent
        // inside the lambda. The controller is remembered on that function and the current view,
        // so a new function or a new view gives a new controller.
        val content: @Composable () -> Unit = {
            @Suppress("UNCHECKED_CAST")
            val processIntent = processIntent as (WelcomeIntent) -> Any?
            val view = LocalView.current
            val controller = remember(processIntent, view) { WelcomeController({ processIntent(it) }, view) }
            val pagerState = rememberPagerState { pages.size + 1 }
            LaunchedEffect(pagerState) { autoScrollCoroutine2(pagerState) }
            LaunchedEffect(state) {
                // The effect restarts only when state changes to a value that is not equal to the
                // previous one, so an equal state does not navigate twice. dismiss is rebuilt on
                // each run from the controller remembered above.
                val dismiss = WelcomeIntentSender(controller.processIntent, 0)
                when (state) {
                    // Inactive and Unavailable both take the sign-up action. navigate throws if
                    // the current destination has no such action, and in that case dismiss is not
                    // sent.
                    Inactive, Unavailable -> {
                        view.findNavController().navigate(R.id.action_welcomeScreenFragment_to_createAccountFragment)
                        dismiss()
                    }
                    Active -> {
                        view.findNavController().navigate(R.id.action_welcomeScreenFragment_to_loginFragment)
                        dismiss()
                    }
                    // Back only pops the back stack and sends no dismiss intent. Any state outside
                    // the four listed does nothing.
                    Back -> view.findNavController().popBackStack()
                    else -> {}
                }
            }
            val palette = DefaultGradientColors
            val accentColor = if (isMspEnabled) palette.secondaryStart else palette.primaryStart
            if (windowSize.width > windowSize.height) {
                // Reached only when width compares greater than height. Equal values, as in a
                // square window, take the portrait call below.
                LoginScreenLandscapeContent(pages, pagerState, pageImages, pageTitles, accentColor, controller, windowSize, isMspEnabled)
            } else {
                LoginScreenContent(pages, pagerState, pageImages, pageTitles, accentColor, controller, windowSize, isMspEnabled)
            }
        }
        // The caller's composer and changed value are passed to the lambda unchanged.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
