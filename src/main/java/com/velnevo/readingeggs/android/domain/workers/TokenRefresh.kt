package com.velnevo.readingeggs.android.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.subscription.NextGenSsoSessionManager
import timber.log.Timber

/**
 * This is a workmanager task which refreshes the user's token through the user repository.
 * @param appContext Enable access to application-specific resources and the other Context system services.
 * @param workerParams The set of all the parameters needed to initiate work.
 */
class TokenRefresh(
    appContext: Context,
    workerParams: WorkerParameters,
    private val userRepository: NextGenSsoSessionManager,
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        Timber.d("TokenRefresh doWork() function called")
        // Unlike the subscription workers, a failed refresh returns failure, so WorkManager does
        // not retry it. Only Exception is caught, and it is both logged and sent to Crashlytics.
        return try {
            userRepository.refreshToken()
            Result.success()
        } catch (e: Exception) {
            Timber.e(e)
            firebaseCrashlytics.recordException(e)
            Result.failure()
        }
    }
}
