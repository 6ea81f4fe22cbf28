// Stand-in for the unserved Firebase Remote Config SDK (com.google.firebase:firebase-config):
// only the members the app's code calls.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigInfo {
    @Volatile
    var lastFetchStatus: Int = FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET
        internal set
}
