/*
 * Restores purchases for the view model by asking the repository to check current subscriptions.
 * It publishes PURCHASE_RESTORED with an analytics event, or NO_PURCHASES, or ERROR plus a crash
 * report on any throwable. It then stops the loading tracker after every path.
 */
package app.purchase

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent

suspend fun restorePurchases(viewModel: PurchaseSubscriptionsViewModel) {
    viewModel.loadingTracker.start()
    try {
        val restored = viewModel.purchaseSubscriptionRepository.checkCurrentSubscriptions()
        if (restored) {
            viewModel.analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.PURCHASE_RESTORED, null))
            viewModel.restoreState.setValue(PurchaseOrigin.PURCHASE_RESTORED)
        } else {
            viewModel.restoreState.setValue(PurchaseOrigin.NO_PURCHASES)
        }
    } catch (e: Throwable) {
        viewModel.restoreState.setValue(PurchaseOrigin.ERROR)
        viewModel.firebaseCrashlytics.recordException(e)
    }
    viewModel.loadingTracker.stop()
}
