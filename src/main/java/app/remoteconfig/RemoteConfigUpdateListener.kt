/*
 * Receives Firebase real-time config updates and activates the fetched values. Only after
 * activation completes does it push the updated key names into the repository's configUpdates, so
 * any waiter resumes once the new values are readable. Errors are only logged with their code.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import timber.log.Timber

class RemoteConfigUpdateListener(
    val repository: RemoteConfigRepository,
) : ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        Timber.d("Updated keys: %s", configUpdate.updatedKeys)
        val remoteConfig = repository.remoteConfig
        remoteConfig.activate().addOnCompleteListener {
            val keys = repository.configUpdates
            val updatedKeys = configUpdate.updatedKeys
            // Without an executor, the Task completion listener runs on the main thread, which
            // setValue requires.
            keys.setValue(updatedKeys.toList())
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        Timber.w("Config update error with code: %s", error, error.code)
    }
}
