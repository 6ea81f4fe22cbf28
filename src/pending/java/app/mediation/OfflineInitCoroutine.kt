/*
 * Falls back to offline initialization. It reads the settings snapshot from the container's
 * eventTracker and stores its version and id. Then it hands the earlier online error to
 * InitializationHelper.initializeOffline.
 */
package app.mediation

import app.injection.ServiceContainer
import com.usercentrics.sdk.errors.UsercentricsException

internal suspend fun offlineInit(
    config: ServiceContainer,
    initializer: ConsentManager,
    error: UsercentricsException,
) {
    val settings = config.eventTracker.value
    val settingsVersion = settings.version()
    settings.storage.apply {
        setSettingsId(value = settingsVersion)
        save(
            version = settings.version(),
            settingsId = settings.settingsId(),
        )
        setSettingsId(value = settings.settingsId())
    }

    InitializationHelper.initializeOffline(
        initializer = initializer,
        exception = error,
    )
}
