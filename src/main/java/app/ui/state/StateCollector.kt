/*
 * Routes values from several flows to screen-level reactions through one FlowCollector, where kind
 * picks one of three handlers: the main activity's update state, the add-child screen's events, or
 * the personalised onboarding state. Each handler reaches into its target's view model, navigation
 * controller or views. From there it may start a view intent, navigate, reload the home web view,
 * or log out through the session manager. The main-activity handler writes Unused back to the
 * update state after handling a Trigger. Any other kind is ignored.
 */
package app.ui.state

import com.velnevo.readingeggs.android.R
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.home.HomeWebviewDestination
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.velnevo.readingeggs.android.features.register.AddChildFragment
import com.velnevo.readingeggs.android.features.register.personalisedonboarding.ChildIntroductionFragment
import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import app.signup.AddChildSubmitted
import app.signup.AddChildLoginRequested
import app.signup.AddChildKidSafe
import app.signup.AddChildLogout
import app.signup.AddChildDone
import app.signup.AddChildToHomeAction
import app.main.MainActivityState
import app.onboarding.AddPersonalisedChildState
import app.onboarding.OpenKidSafeEvent
import app.onboarding.AddChildSuccessEvent.INSTANCE as AddChildSuccessEvent
import app.onboarding.GotoKidSafeEvent.INSTANCE as GotoKidSafeEvent
import app.onboarding.GotoNextScreenEvent.INSTANCE as GotoNextScreenEvent
import app.onboarding.GetStudentRecommendationSuccessEvent.INSTANCE as GetStudentRecommendationSuccessEvent
import app.onboarding.LogoutEvent.INSTANCE as LogoutEvent
import app.subscription.NextGenSsoSessionManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collector shared by several flows; [kind] selects which handler runs for each emitted value.
 */
class StateCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * The value of kind picks the branch, and each branch casts target (and often value) to its
     * own type, so a kind paired with the wrong target fails with ClassCastException. The kinds
     * of the screens still pending wait in src/pending's copy of this class.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 8 serves the main activity. Its target is cast to MainActivity only once a
            // Trigger arrives.
            8 -> {
                // Only Trigger is acted on. Unused and any other value fall through with no
                // effect.
                if (value == MainActivityState.Unused) {
                    // no-op
                } else if (value == MainActivityState.Trigger) {
                    val activity = target as MainActivity
                    // Work happens only while deep links are pending. With none, the branch goes
                    // straight to the reset below.
                    if (activity.deepLinkManager.pendingLinks.isNotEmpty()) {
                        // With a valid session the current home screen is refreshed. Without one,
                        // intro screens are sent to login.
                        val sso = activity.userRepository.hasValidSession()
                        if (sso) {
                            val cf = activity.currentFragment
                            if (cf is HomeFragment) {
                                // The web view is reloaded only when online. The binding is forced
                                // non-null, so the home view must exist at this point.
                                if (cf.networkMonitoringUtil.isOnline()) {
                                    (cf.binding!!.webView as WebView).reload()
                                }
                            } else if (cf is ManageSubscriptionBottomSheet || cf is PurchaseSubscriptionsBottomSheet) {
                                // Subscription sheets are first popped back to the home
                                // destination, which is kept. The home fragment is then located in
                                // the fragment tree so it can be reloaded.
                                activity.navController.popBackStack(R.id.homeFragment, false)
                                // The host fragment whose first child is the home screen
                                val host = activity.supportFragmentManager.fragments.firstOrNull {
                                    it.childFragmentManager.fragments.firstOrNull() is HomeFragment
                                }
                                // If no top-level fragment has a HomeFragment as its first child,
                                // nothing is reloaded.
                                if (host != null) {
                                    val homeFragment = host.childFragmentManager.fragments.firstOrNull() as HomeFragment
                                    if (homeFragment.networkMonitoringUtil.isOnline()) {
                                        (homeFragment.binding!!.webView as WebView).reload()
                                    }
                                }
                            }
                        } else {
                            val cf = activity.currentFragment
                            // Without a session, screens other than these two stay where they are.
                            if (cf is VideoIntroFragment || cf is WelcomeScreenFragment) {
                                activity.navController.navigate(R.id.goToLogin)
                            }
                        }
                    }
                    // Reached after every Trigger, whichever branch ran, and puts the state back
                    // to Unused.
                    activity.viewModel.updateState.value = MainActivityState.Unused
                }
            }
            // Kind 9 serves AddChildFragment. The cast happens inside each event branch, so
            // Submitted and unknown values never touch the target.
            9 -> {
                when (value) {
                    AddChildSubmitted -> {}
                    AddChildLoginRequested -> {
                        val f = target as AddChildFragment
                        // The login callback is launched on the fragment's lifecycle scope and
                        // does not block. It may still be running when the navigation below
                        // happens.
                        f.lifecycleScope.launch { f.onLoginRequested() }
                        val raw = (f.viewModel.userRepository as NextGenSsoSessionManager).getCurrentUser()?.redirectUri
                        // A non-blank redirect URI from the current user becomes the home
                        // destination with the flag true. A null or blank one falls back to the
                        // fixed path with false. Both carry the view model's welcome message.
                        val lu = if (raw != null && !raw.isBlank()) {
                            HomeWebviewDestination(raw, true, freeTrialStartedText = f.viewModel.welcomeMessage)
                        } else {
                            HomeWebviewDestination("/login?android-no-intercept&login_provider=nextgen_blake", false, freeTrialStartedText = f.viewModel.welcomeMessage)
                        }
                        val current = f.findNavController().currentDestination
                        // The action is fired only while the controller is still on the add-child
                        // destination. Otherwise the request is dropped.
                        if (current != null && current.id == R.id.addChildFragment) {
                            f.findNavController().navigate(AddChildToHomeAction(lu))
                        }
                    }
                    // Opens the page with whatever app handles a VIEW intent, then reports
                    // AddChildDone to the view model.
                    AddChildKidSafe -> {
                        (target as AddChildFragment).startActivity(
                            Intent("android.intent.action.VIEW", Uri.parse("https://www.kidsafeseal.com/certifiedproducts/example_app.html"))
                        )
                        (target as AddChildFragment).viewModel.onEvent(AddChildDone)
                    }
                    // The session is ended before navigating to the launcher destination.
                    AddChildLogout -> {
                        val f = target as AddChildFragment
                        (f.viewModel.userRepository as NextGenSsoSessionManager).logout()
                        f.findNavController().navigate(R.id.action_addChildFragment_to_launcherFragment)
                    }
                    else -> {}
                }
            }
            11 -> {
                // value must be an AddPersonalisedChildState. Dispatch is on its status, not on the
                // state itself.
                val s = value as AddPersonalisedChildState
                // Every status below uses this fragment's view model, nav controller or fields.
                val f = target as ChildIntroductionFragment
                when (s.status) {
                    // A successful add is answered by sending GotoKidSafeEvent back into the same
                    // view model.
                    AddChildSuccessEvent -> f.viewModel.onEvent(GotoKidSafeEvent)
                    GotoNextScreenEvent -> f.findNavController().navigate(R.id.action_personalisedOnboardingFragment_to_homeFragment)
                    // This only stores the recommendation on the fragment. There is no navigation.
                    GetStudentRecommendationSuccessEvent -> f.studentRecommendation = s.studentRecommendation
                    // Mirrors the add-child kid-safe handling, but reports GotoKidSafeEvent
                    // afterwards instead of a done event.
                    OpenKidSafeEvent -> {
                        f.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://www.kidsafeseal.com/certifiedproducts/example_app.html")))
                        f.viewModel.onEvent(GotoKidSafeEvent)
                    }
                    // Logout ends the session, then returns to the launcher destination.
                    LogoutEvent -> { (f.viewModel.userRepository as NextGenSsoSessionManager).logout(); f.findNavController().navigate(R.id.action_personalisedOnboardingFragment_to_launcherFragment) }
                    else -> {}
                }
            }
            else -> {}
        }
    }
}
