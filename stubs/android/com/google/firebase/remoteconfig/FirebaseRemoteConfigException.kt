// Stand-in for the unserved Firebase Remote Config SDK (com.google.firebase:firebase-config):
// only the members the app's code calls.
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

class FirebaseRemoteConfigException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code {
        UNKNOWN,
    }
}
