/*
 * Routes Braze deep links into the app's own main screen instead of letting Braze open them.
 * Building URI actions and choosing intent flags are passed straight to the wrapped default
 * handler. gotoUri differs: it launches MainActivity with ACTION_MAIN, copies the action's extras
 * and adds the URI string under "url". News feed actions throw.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.braze.IBrazeDeeplinkHandler
import com.braze.enums.Channel
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction

class DeeplinkHandler(private val defaultBrazeDeeplinkHandler: BrazeDeeplinkHandler): IBrazeDeeplinkHandler {

    /**
     * Action creation stays with the default handler, so only the navigation step in gotoUri
     * behaves differently.
     */
    override fun createUriActionFromUri(uri: Uri, extras: Bundle?, forceInternal: Boolean, channel: Channel): UriAction {
        return defaultBrazeDeeplinkHandler.createUriActionFromUri(uri, extras, forceInternal, channel)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun createUriActionFromUrlString(url: String, extras: Bundle?,
                                              forceInternal: Boolean,
                                              channel: Channel): UriAction? {
        return defaultBrazeDeeplinkHandler.createUriActionFromUrlString(url, extras, forceInternal, channel)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun gotoUri(context: Context, uriAction: UriAction) {
        // The explicit MainActivity target means the URI is never resolved to another app or
        // activity here.
        val intent = Intent(context, MainActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        uriAction.extras?.let { intent.putExtras(it) }
        // This is written after putExtras, so it replaces any "url" key that came in the action's
        // extras.
        intent.putExtra("url", uriAction.uri.toString())
        context.startActivity(intent)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun gotoNewsFeed(context: Context, newsfeedAction: NewsfeedAction) {
        throw Exception("We shouldn't get here")
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int {
        return defaultBrazeDeeplinkHandler.getIntentFlags(intentFlagPurpose)
    }
}
