/*
 * Collects the view model's updateStateFlow into a StateCollector built from the activity and 8,
 * and suspends while collection continues.
 */
package app.main

import app.ui.state.StateCollector
import com.velnevo.readingeggs.android.features.main.MainActivity

class ObserveNavigationJob(private val activity: MainActivity) {
    suspend fun run() {
        val pendingDeeplink = MainActivity.pendingUrl
        val customization = activity.viewModel.updateStateFlow
        customization.collect(StateCollector(activity, 8))
    }
}
