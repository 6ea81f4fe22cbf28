/*
 * Watches the application's activity lifecycle for one ConsentBanner and tears the banner down
 * when the activity behind its context is destroyed; every other callback does nothing.
 */
package app.mediation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ui5.findActivity

class BannerLifecycleCallbacks(private val banner: ConsentBanner) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        // This is an identity check, and once the weakly held context is collected the right side
        // is null, so no activity matches.
        if (activity === banner.context?.findActivity()) {
            try {
                // Any exception from dismiss is ignored so that release() still runs.
                banner.dialog?.dismiss()
            } catch (e: Exception) {
            }
            banner.release()
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
