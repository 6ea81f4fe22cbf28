package app.main

import app.consent.ConsentManager as ConsentManagerImpl
import com.velnevo.readingeggs.android.features.main.MainActivity

class ConsentCheckJob(private val activity: MainActivity) {
    /**
     * Throws ClassCastException if the consent manager is not ConsentManagerImpl.
     */
    suspend fun run() {
        val manager = activity.consentManager
        (manager as ConsentManagerImpl).fetchConsentSettings()
    }
}
