/*
 * Runs online SDK initialization and falls back to offline initialization when it fails or the job
 * is cancelled. It first stores the settings id and version, then calls initializeOnline. On
 * success with a live job, InitializationHelper marks the manager initialized. Otherwise, the
 * failure becomes a UsercentricsException that is logged and passed to offlineInit on the current
 * container's processor.
 */
package app.mediation

import app.settings.SdkSettingsSnapshot
import com.usercentrics.sdk.errors.InitializationCancelledCancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job

internal suspend fun CoroutineScope.initOnline(
    settings: SdkSettingsSnapshot,
    initializer: ConsentManager,
    requestTimeout: Long,
) {
    val id = settings.settingsId()
    settings.storage.apply {
        setSettingsId(value = id)
        save(
            version = settings.version(),
            settingsId = settings.settingsId(),
        )
    }

    val result = initializer.initializeOnline(resetInstance = false)

    // The job may have been cancelled even though the online initialization succeeded.
    val isCancelled = currentCoroutineContext().job.isCancelled
    // A cancelled job takes the fallback path even after a successful result, so onInitialized
    // runs only for a live job.
    if (result.isSuccess && !isCancelled) {
        InitializationHelper.onInitialized(manager = initializer)
        settings.storage.setSettingsId(value = settings.settingsId())
    } else {
        val exception = with(InitializationHelper) {
            when {
                // A failed result converts its stored exception. The only other case here is
                // cancellation, which gets its own exception type. Both are then converted using
                // requestTimeout.
                !result.isSuccess -> result.exceptionOrNull().toException()
                else -> InitializationCancelledCancellationException(
                    "SDK initialization was cancelled: job was cancelled after a successful online initialization"
                )
            }.toUsercentricsException(requestTimeout)
        }

        // With no current container, nothing is logged and no offline attempt starts.
        InitializationHelper.currentContainer()?.let { config ->
            config.logger.warning(
                message = "Usercentrics SDK was not able to initialize online, let's try to initialize offline",
                error = exception,
            )
            config.processor.launch {
                offlineInit(
                    config = config,
                    initializer = initializer,
                    error = exception,
                )
            }
        }
    }
}
