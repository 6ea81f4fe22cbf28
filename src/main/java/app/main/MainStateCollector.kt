package app.main

import android.webkit.WebView
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.home.HomeFragment
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.velnevo.readingeggs.android.features.videointro.VideoIntroFragment
import com.velnevo.readingeggs.android.features.welcomescreen.WelcomeScreenFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the main view model's state for [ObserveNavigationJob]: on Trigger, with deep links
 * waiting, the home web view reloads (it opens them) or, without a session, the intro and welcome
 * screens go on to the login; the state is then set back to Unused.
 */
class MainStateCollector(private val activity: MainActivity) : FlowCollector<MainActivityState> {
    override suspend fun emit(value: MainActivityState) {
        if (value != MainActivityState.Trigger) {
            return
        }
        if (activity.deepLinkManager.pendingLinks.isNotEmpty()) {
            if (activity.userRepository.hasValidSession()) {
                val cf = activity.currentFragment
                if (cf is HomeFragment) {
                    if (cf.networkMonitoringUtil.isOnline()) {
                        (cf.binding!!.webView as WebView).reload()
                    }
                } else if (cf is ManageSubscriptionBottomSheet || cf is PurchaseSubscriptionsBottomSheet) {
                    activity.navController.popBackStack(R.id.homeFragment, false)
                    val host = activity.supportFragmentManager.fragments.firstOrNull {
                        it.childFragmentManager.fragments.firstOrNull() is HomeFragment
                    }
                    if (host != null) {
                        val homeFragment = host.childFragmentManager.fragments.firstOrNull() as HomeFragment
                        if (homeFragment.networkMonitoringUtil.isOnline()) {
                            (homeFragment.binding!!.webView as WebView).reload()
                        }
                    }
                }
            } else {
                val cf = activity.currentFragment
                if (cf is VideoIntroFragment || cf is WelcomeScreenFragment) {
                    activity.navController.navigate(R.id.goToLogin)
                }
            }
        }
        activity.viewModel.updateState.value = MainActivityState.Unused
    }
}
