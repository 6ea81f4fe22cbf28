/*
 * Retries the home page once connectivity returns, using the web view's GONE visibility as the
 * signal instead of any stored flag.
 */
package listeners

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velnevo.readingeggs.android.features.home.HomeFragment

/**
 * Observes the home back-stack entry: when home resumes while online and its web view was hidden
 * by the no-connection path (HomeFragment.showNoConnectionDialog), the page is reloaded; the
 * finished load shows the web view again.
 */
class HomeEntryListener(val homeFragment: HomeFragment, val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // With no binding, for example after home's view is destroyed, the event is ignored.
        val webView = homeFragment.binding?.webView ?: return
        // All three must hold: a resume event, a hidden web view and a live connection.
        if (event == Lifecycle.Event.ON_RESUME && webView.visibility == View.GONE &&
            homeFragment.networkMonitoringUtil.isOnline()
        ) {
            webView.reload()
        }
    }
}
