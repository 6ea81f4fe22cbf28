/*
 * Watches for children added under the activity's decor view and acts when a SplashScreenView
 * appears. At that point it runs an insets computation on the splash view's root and then clears
 * the decor view's hierarchy listener, so later additions are not seen.
 */
package app.splash

import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView
import app.ui.compat.InsetsHelper
import com.velnevo.readingeggs.android.features.main.MainActivity
import android.graphics.Rect

class SplashHierarchyListener(
    val splashController: SplashController,
    val activity: MainActivity
) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is SplashScreenView) {
            // Checks whether the splash view's root consumes the system window insets; the result is not kept.
            val insets = InsetsHelper.newInsetsBuilder().build()
            val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            // === compares identity, so the branch runs only when the call returns the very insets
            // object passed in.
            if (insets === child.rootView.computeSystemWindowInsets(insets, rect)) {
                rect.isEmpty
            }

            (activity.window.decorView as ViewGroup)
                .setOnHierarchyChangeListener(null)
        }
    }

    /**
     * Only additions matter, so removing any child, the splash view included, does nothing.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
