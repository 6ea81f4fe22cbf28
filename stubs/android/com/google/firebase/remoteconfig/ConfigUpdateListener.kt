// Stand-in for the unserved Firebase Remote Config SDK (com.google.firebase:firebase-config):
// only the members the app's code calls.
package com.google.firebase.remoteconfig

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}
