/*
 * Thin wrappers over Timber; warn logs at warning level and the other three log at error level.
 */
package logging

import timber.log.Timber

/**
 * The app's logging front; messages go to Timber.
 */
object Logger {
    fun warn(message: String, throwable: Throwable?) {
        Timber.w(throwable, message)
    }

    fun logFailure(message: String, throwable: Throwable?) {
        Timber.e(throwable, message)
    }

    fun logThrowable(throwable: Throwable) {
        Timber.e(throwable)
    }

    /**
     * Same output as logFailure.
     */
    fun log(message: String, throwable: Throwable?) {
        Timber.e(throwable, message)
    }
}
