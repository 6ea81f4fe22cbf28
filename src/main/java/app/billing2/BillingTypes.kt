/*
 * Each handler is a single shared no-op lambda that ignores the Throwable it receives.
 */
package app.billing2

/**
 * The onCancellation handlers ContinuationCallback passes when it resumes a billing request. A
 * request cancelled after its result arrived has nothing to release, so both do nothing.
 */
object BillingTypes {
    val SETUP_FINISHED: (Throwable) -> Unit = {}

    val PRODUCT_DETAILS: (Throwable) -> Unit = {}
}
