/*
 * Builds a Throwable callback that converts the error into a UsercentricsException using
 * requestTimeout, logs it, and launches offlineInit on the current container's processor. Without
 * a current container, it does nothing.
 */
package app.mediation

internal fun onlineInitFailureHandler(
    initializer: ConsentManager,
    requestTimeout: Long,
): (Throwable) -> Unit = {
    val exception = with(InitializationHelper) { it.toUsercentricsException(requestTimeout) }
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
