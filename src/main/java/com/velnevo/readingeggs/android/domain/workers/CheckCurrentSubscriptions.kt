package com.velnevo.readingeggs.android.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import app.subscription.PurchaseRepository

/**
 * This is a workmanager task which checks the current subscriptions through the purchase repository.
 * @param appContext Enable access to application-specific resources and the other Context system services.
 * @param workerParams The set of all the parameters needed to initiate work.
 */
class CheckCurrentSubscriptions(
    appContext: Context,
    workerParams: WorkerParameters,
    private val purchaseRepository: PurchaseRepository,
    firebaseCrashlytics: FirebaseCrashlytics,
) : CoroutineWorker(appContext, workerParams) {
    /**
     * @return Result.Retry if there is an error and the work will be rescheduled, Result.success if there are no errors
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun doWork(): Result {
        // Every Throwable is caught, not only Exception, so any failure from the repository
        // becomes Result.retry() and WorkManager reschedules the work rather than marking it
        // failed.
        return try {
            Timber.i("checkSubscriptions - about to call purchaseRepository.checkCurrentSubscriptions()")
            purchaseRepository.checkCurrentSubscriptions()
            Result.success()
        } catch (e: Throwable) {
            Timber.e(e, "Impossible to get the current subscriptions. Will retry with linear backoff")
            Result.retry()
        }
    }
}
