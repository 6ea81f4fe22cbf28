/*
 * Turns a Boolean toggle into a HomeFragment side effect chosen by type: 0 sets AppsFlyer
 * anonymization and advertising-id collection to the opposite of isChecked and restarts tracking,
 * 1 opts PostHog in or out, and any other type reloads the web view when online.
 */
package app.purchase

import com.velnevo.readingeggs.android.features.home.HomeFragment

class HomeAnalyticsLambda(private val homeFragment: HomeFragment, private val type: Int) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        when (type) {
            0 -> {
                homeFragment.appsFlyerLib.anonymizeUser(!isChecked)
                homeFragment.appsFlyerLib.setDisableAdvertisingIdentifiers(!isChecked)
                // Passing false to stop lifts a stopped state, so the start call that follows can
                // resume tracking.
                if (homeFragment.appsFlyerLib.isStopped) homeFragment.appsFlyerLib.stop(false, homeFragment.requireActivity())
                homeFragment.appsFlyerLib.start(homeFragment.requireActivity())
            }
            1 -> { if (isChecked) homeFragment.postHogInterface.optIn() else homeFragment.postHogInterface.optOut() }
            else -> { if (homeFragment.networkMonitoringUtil.isOnline) homeFragment.binding!!.webView.reload() }
        }
    }
}
