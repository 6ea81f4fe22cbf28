package app.main

import I1.StateCollector
import com.velnevo.readingeggs.android.features.main.MainActivity
import uc.P_2

class ObserveNavigationJob(private val activity: MainActivity) {
    /**
     * collect suspends until the flow ends or the calling coroutine is cancelled.
     */
    suspend fun run() {
        val pendingDeeplink = MainActivity.pendingUrl
        val customization = (activity.viewModel.value as MainViewModel).state
        (customization.a as P_2<*>).collect(StateCollector(activity, 8))
    }
}
