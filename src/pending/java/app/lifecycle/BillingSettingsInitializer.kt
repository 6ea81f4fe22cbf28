/*
 * When invoked, it adds a CallbackTask, wrapping this object with case index 7, as a listener on
 * the service's settings.
 */
package app.lifecycle

import app.billingservice.LogWriter
import app.handlers.CallbackTask
import app.settings.Service

class BillingSettingsInitializer(
    val billingService: LogWriter,
    val settingsOrchestrator: Service
) : () -> Unit {
    override fun invoke() {
        val service = settingsOrchestrator
        service.settings.addListener(CallbackTask(this, 7))
    }
}
