/*
 * Defers deep-link handling until the activity is resumed, then dispatches the intent's link once,
 * choosing by host between the redirect-following path and the direct path.
 */
package app.main

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velnevo.readingeggs.android.features.main.MainActivity
import java.net.URI

/**
 * Added by MainActivity for the intent it starts with and for each new intent: once the activity
 * is resumed, a VIEW intent's link goes to handleUniversalLink (an e-mail's redirecting link through
 * followRedirectingLink first), and the observer removes itself.
 */
class UniversalLinkObserver(
    private val intent: Intent,
    private val activity: MainActivity
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME) {
            return
        }
        // Removed before anything else, so the observer acts on the first ON_RESUME only, even
        // when the intent has no data or is not a VIEW.
        source.lifecycle.removeObserver(this)
        val data = intent.data ?: return
        if (intent.action == Intent.ACTION_VIEW) {
            // An e-mail's link leads to its page through a redirect, which is followed first.
            if (data.host == MainActivity.REDIRECT_LINK_HOST) {
                // java.net.URI rejects some strings that android.net.Uri accepts, and in that case
                // throws URISyntaxException here.
                activity.followRedirectingLink(URI(data.toString()))
            } else {
                activity.handleUniversalLink(URI(data.toString()))
            }
        }
    }
}
