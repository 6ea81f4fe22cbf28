package app.notify

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tracks whether the app is in the foreground.
 */
object ForegroundTracker : DefaultLifecycleObserver {
    /**
     * This stays false until the observed owner's first onStart.
     */
    var isForeground: Boolean = false

    override fun onStart(owner: LifecycleOwner) {
        isForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        isForeground = false
    }
}
