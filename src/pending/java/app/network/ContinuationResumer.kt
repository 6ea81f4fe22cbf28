/*
 * Resumes a suspended HTTP fetch with the value passed to it. Kind 0 resumes with the value as a
 * Throwable failure, and any other kind resumes with it as an HttpResponse success. An inactive
 * continuation is left untouched.
 */
package app.network

import kotlinx.coroutines.CancellableContinuation

internal class ContinuationResumer(
    private val continuation: CancellableContinuation<HttpResponse>,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // onFailure
                if (continuation.isActive) continuation.resumeWith(Result.failure(value as Throwable))
            }
            else -> {
                // onSuccess
                if (continuation.isActive) {
                    val res = Result.success(value as HttpResponse)
                    continuation.resumeWith(res)
                }
            }
        }
    }
}
