/*
 * Turns four callback styles (Play services Task completion, Play Billing setup and
 * product-details listeners, and Retrofit Call callbacks) into the resumption of one shared
 * CancellableContinuation, so a suspending caller can await any of them. Each instance wraps one
 * continuation, and mode only affects how Retrofit responses become a result. The billing
 * callbacks check isActive before resuming or cancelling, while the Task and Retrofit paths resume
 * without that check.
 */
package app.billing

import app.billing2.BillingTypes
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.KotlinNullPointerException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import timber.log.Timber

class ContinuationCallback
                       <T>(
                       val continuation: CancellableContinuation<Any?>,
                       val mode: Int) :
    OnCompleteListener<T>,
    BillingClientStateListener,
    ProductDetailsResponseListener,
    Callback<T> {
    override fun onComplete(task: Task<T>) {
        // An exception takes precedence over cancellation, and task.result is read only when the
        // task neither failed nor was cancelled.
        task.exception?.let { continuation.resumeWith(Result.failure(it)) }
            ?: if (task.isCanceled) continuation.cancel()
        else continuation.resumeWith(Result.success(task.result))
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (continuation.isActive)
            // The raw response code is passed on even when it is not OK, so the awaiting caller
            // must check it.
            continuation.resume(billingResult.responseCode, BillingTypes.SETUP_FINISHED)
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        queryResult: MutableList<ProductDetails>,
    ) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // Any non-OK code cancels the continuation with a BillingException carrying that code
            // and the debug message, and the query result is ignored.
            if (continuation.isActive) continuation.cancel(
                BillingException(
                    billingResult.responseCode,
                    billingResult.debugMessage,
                    false
                )
            )
            return
        }

        if (!continuation.isActive) return

        // Pass the list to the continuation
        continuation.resume(queryResult, BillingTypes.PRODUCT_DETAILS)
    }

    override fun onResponse(
        call: Call<T>,
        response: Response<T>,
    ) {
        // For example, a 200 response with a null body fails with KotlinNullPointerException under
        // BODY, resumes with null under BODY_OR_NULL, and under any other mode resumes with the
        // Response itself, even for non-2xx codes.
        when (mode) {
            BODY -> {
                when {
                    response.isSuccessful -> {
                        val body = response.body()
                        if (body == null) {
                            // The Invocation tag is used only to name the service and method in
                            // the message, and !! throws if the request has no such tag.
                            val invocation = call.request().tag(Invocation::class.java)!!
                            val e = KotlinNullPointerException(
                                "Response from " +
                                        invocation.service().name +
                                        "." +
                                        invocation.method().name +
                                        " was null but response body type was declared as non-null"
                            )
                            continuation.resumeWith(Result.failure(e))
                        } else {
                            continuation.resumeWith(Result.success(body))
                        }
                    }

                    else -> {
                        continuation.resumeWith(Result.failure(HttpException(response)))
                    }
                }
            }

            BODY_OR_NULL -> {
                when {
                    response.isSuccessful -> {
                        continuation.resumeWith(Result.success(response.body()))
                    }

                    else -> {
                        continuation.resumeWith(Result.failure(HttpException(response)))
                    }
                }
            }

            else -> {
                continuation.resumeWith(Result.success(response))
            }
        }
    }

    override fun onFailure(
        call: Call<T>,
        t: Throwable,
    ) {
        // Transport failures and cancelled calls reach the caller as the thrown Throwable.
        continuation.resumeWith(Result.failure(t))
    }

    // A disconnect never touches the continuation, since only onBillingSetupFinished resumes it.
    override fun onBillingServiceDisconnected() {
        // Intentionally left blank
    }

    companion object {
        /**
         * The values compared against mode in onResponse.
         */
        const val BODY: Int = 3

        const val BODY_OR_NULL: Int = 4
    }

}
