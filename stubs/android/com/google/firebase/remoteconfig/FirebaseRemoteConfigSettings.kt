// Stand-in for the unserved Firebase Remote Config SDK (com.google.firebase:firebase-config):
// only the members the app's code calls.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        var minimumFetchIntervalInSeconds = 43200L
            private set

        fun setMinimumFetchIntervalInSeconds(duration: Long): Builder {
            minimumFetchIntervalInSeconds = duration
            return this
        }
    }
}
