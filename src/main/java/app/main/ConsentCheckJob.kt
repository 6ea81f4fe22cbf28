package app.main

import app.consent.ConsentManager
import com.velnevo.readingeggs.android.features.main.MainActivity

class ConsentCheckJob(private val activity: MainActivity) {
    /**
     * Throws ClassCastException if the consent manager is not ConsentManager.
     */
    suspend fun run() {
        val manager = activity.consentManager
        (manager as ConsentManager).fetchConsentSettings()
    }
}
