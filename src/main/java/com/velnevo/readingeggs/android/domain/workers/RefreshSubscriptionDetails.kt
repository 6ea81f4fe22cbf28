package com.velnevo.readingeggs.android.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import timber.log.Timber
import app.subscription.PurchaseRepository

/**
 * A worker task that refreshes the subscription details through the purchase repository.
 * @param appContext Enable access to application-specific resources and the other Context system services.
 * @param workerParams The set of all the parameters needed to initiate work.
 */
class RefreshSubscriptionDetails(
    appContext: Context,
    workerParams: WorkerParameters,
    private val purchaseRepository: PurchaseRepository,
) : CoroutineWorker(appContext, workerParams) {
    /**
     * @return Result.failure if the work has been stopped, Result.Retry if there is an error and the work will be
     * rescheduled, Result.success if there are no errors
     */
    override suspend fun doWork(): Result {
        // If the work was stopped before it began, it fails without touching the repository.
        if (isStopped) {
            return Result.failure()
        }

        // Any Throwable from the price fetch leads to a retry rather than a failure.
        try {
            purchaseRepository.syncSubscriptionPrices()
        } catch (e: Throwable) {
            Timber.e(e, "Impossible to refresh the subscription details. Will retry with linear backoff")
            return Result.retry()
        }

        return Result.success()
    }
}
