/*
 * Pairs a BillingSettingsInitializer callback with a mutable, nullable Timer reference.
 */
package app.lifecycle

import java.util.Timer

class ActivityLifecycleTimer(
    val lifecycleListenerCallback: BillingSettingsInitializer
) {
    var timer: Timer? = null
}
