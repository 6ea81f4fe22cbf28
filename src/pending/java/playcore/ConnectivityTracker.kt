/*
 * Holds a context-based receiver, a worker handler and a main-thread listener handler, and posts
 * refresh work to them. The looper constructor builds both handlers through HandlerFactory: one on
 * the given looper and one on the main looper. Each refresh either posts AuthRepository directly,
 * or posts InitializationHelper together with a one-second delayed MultiCallback, and both of
 * those share an AtomicBoolean. setEnabled starts a refresh only when the flag changes and
 * autoNotify is set.
 */
package playcore

import android.content.Context
import android.os.Looper
import app.handlers.MultiCallback
import app.login.DatabaseCallback
import app.login.DisplayHelper
import app.login.Frame
import media.AuthRepository
import media.HandlerFactory
import media.HandlerHolder
import media.InitializationHelper
import java.util.concurrent.atomic.AtomicBoolean

class ConnectivityTracker {
    @JvmField
    val handler: Any?
    @JvmField
    var enabled: Boolean = false
    @JvmField
    val listener: Any?
    @JvmField
    var autoNotify: Boolean = false
    @JvmField
    val receiver: Any?
    @JvmField
    val kind: Int

    /**
     * Stores its arguments without building any handlers. kind is 0, and handler holds the user
     * string.
     */
    constructor(context: Context, user: String?, connectivityListener: DatabaseCallback, devModePrefs: Boolean, enabled: Boolean) {
        this.kind = 0
        this.receiver = context
        this.handler = user
        this.listener = connectivityListener
        this.autoNotify = devModePrefs

        this.enabled = enabled
    }

    constructor(context: Context, looper: Looper, clock: HandlerFactory, kind: Int) {
        this.kind = kind
        // Kind 2 wraps the application context in a Frame, and every other kind uses a
        // DisplayHelper. Both take the application context rather than the context that was passed
        // in.
        when (kind) {
            2 -> {
                val applicationContext: Context = context.applicationContext
                val frame = Frame()
                frame.context = applicationContext
                this.receiver = frame

                this.handler = clock.createHandler(looper, null)
                this.listener = clock.createHandler(Looper.getMainLooper(), null)
            }
            else -> {
                val applicationContext: Context = context.applicationContext
                this.receiver = DisplayHelper(applicationContext)
                this.handler = clock.createHandler(looper, null)
                this.listener = clock.createHandler(Looper.getMainLooper(), null)
            }
        }
    }

    fun refreshStatus(sharedPref: Boolean, logEnabled: Boolean) {
        val isUserLoggedInAndInDebugMode: Boolean = sharedPref and logEnabled
        // handler and listener are cast to HandlerHolder, so this needs an instance from the
        // looper constructor. In an instance from the other constructor, handler holds a String.
        if (isUserLoggedInAndInDebugMode) {
            (handler as HandlerHolder).post(AuthRepository(this, sharedPref, logEnabled, 0))
        } else {
            // The same flag object goes to both the delayed callback and the worker task, so a
            // change made by one is seen by the other.
            val timed_out = AtomicBoolean(true)
            val runnable = MultiCallback(22, this, timed_out)
            (listener as HandlerHolder).handler.postDelayed(runnable, 1000)
            (handler as HandlerHolder).post(InitializationHelper(this, timed_out, sharedPref, logEnabled, 0))
        }
    }

    fun refreshStatusOnce(defaultWebGL: Boolean, loggingEnabled: Boolean) {
        val isUserLoggedInAndInDebugMode: Boolean = defaultWebGL and loggingEnabled
        if (isUserLoggedInAndInDebugMode) {
            (handler as HandlerHolder).post(AuthRepository(this, defaultWebGL, loggingEnabled, 1))
        } else {
            val timed_out = AtomicBoolean(true)
            val runnable = MultiCallback(24, this, timed_out)
            (listener as HandlerHolder).handler.postDelayed(runnable, 1000)
            (handler as HandlerHolder).post(InitializationHelper(this, timed_out, defaultWebGL, loggingEnabled, 1))
        }
    }

    fun setEnabled(enabled: Boolean) {
        when (this.kind) {
            1 -> {
                // Example: with autoNotify set, enabled going from false to true calls the refresh
                // with (true, true) and posts AuthRepository. Going back to false takes the timed
                // path instead.
                if (this.enabled != enabled) {
                    this.enabled = enabled
                    if (this.autoNotify) {
                        refreshStatus(true, enabled)
                    }
                }
            }
            else -> {
                if (this.enabled != enabled) {
                    this.enabled = enabled
                    if (this.autoNotify) {
                        refreshStatusOnce(true, enabled)
                    }
                }
            }
        }
    }
}
