package app.crash

/**
 * Wraps a throwable together with the thread it was thrown on, marked as fatal.
 */
class UncaughtExceptionWrapper(val thread: Thread, throwable: Throwable) : Throwable(throwable) {
    /**
     * Always true. The wrapped throwable is kept as the cause.
     */
    val fatal = true
    val source = "UncaughtExceptionHandler"
}
