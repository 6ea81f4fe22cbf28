/*
 * Supplies a Remote Config settings lambda that sets the minimum fetch interval to 43200 seconds
 * (twelve hours); INSTANCE is its shared instance.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.internal.Lambda

class FetchIntervalSettings(arity: Int) : Lambda<Unit>(arity), (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(43200)
    }
    companion object {
        @JvmField
        val INSTANCE = FetchIntervalSettings(1)
    }
}
