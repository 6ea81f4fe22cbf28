/*
 * Filters log calls against a configured minimum level and prints the accepted ones to standard
 * output. SDK errors are unwrapped and sent down the error path, and each level method checks
 * minLevel before formatting.
 */
package app.consent.logging

import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException
import errors.ThrowableUtils
import level.LogLevel
import paths.PathFactory

class UsercentricsLogger(val minLevel: LogLevel, writer: PathFactory) : Logger2 {
    override fun logError(error: UsercentricsError) {
        val exception = error.a
        logErrorMessage(exception.a, exception)
    }

    override fun logErrorMessage(message: String, e: Throwable?) {
        // At ordinal 0, minLevel blocks errors. Any later level in LogLevel's order lets them
        // through.
        if (minLevel.ordinal >= 1) {
            print(LogLevel.ERROR, message, e)
        }
    }

    override fun logDebug(message: String, e: Throwable?) {
        // Debug output appears only when minLevel is exactly DEBUG, whatever its ordinal.
        if (minLevel == LogLevel.DEBUG) {
            print(LogLevel.DEBUG, message, e)
        }
    }

    override fun logWarning(message: String, e: UsercentricsException?) {
        // Warnings need ordinal 2 or more, so a level at ordinal 1 prints errors but not warnings.
        if (minLevel.ordinal >= 2) {
            print(LogLevel.WARNING, message, e)
        }
    }

    /**
     * Output looks like [USERCENTRICS][ERROR] text, followed by " | cause: " and the description
     * when a throwable is given.
     */
    fun print(level: LogLevel, message: String, e: Throwable?) = "[$LOG_TAG][${level.name}] $message${ if (e != null) " | cause: ${ThrowableUtils.describe(e)}" else "" }".let(::println)

    companion object {
        private const val LOG_TAG = "USERCENTRICS"
    }
}
