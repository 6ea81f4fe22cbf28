package app.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import app.notify.NotificationScheduler
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import app.purchase.SubscriptionProductAdapter
import app.main.AppUpdateSnackbarPresenter

/**
 * Click listener shared by several views; [kind] selects what a click on the view does with [target].
 */
class ViewClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {

    /**
     * The callback is stored as the target and paired with kind 11, the branch that invokes it.
     */
    constructor(onClick: Function0<*>) : this(onClick, 11)

    /**
     * Each branch casts target to the type its kind expects, so a kind paired with another target
     * type throws ClassCastException on click. Any kind without a branch does nothing.
     */
    override fun onClick(it: View) {
        when (kind) {
            2 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            6 -> {
                val adapter = target as SubscriptionProductAdapter
                val activity = adapter.activity
                // The subscription page opens and the analytics event is sent only when the device is
                // online. Otherwise only the no-connection dialog is shown.
                if (adapter.networkMonitoringUtil.isConnected()) {
                    adapter.analyticsManager.track(SimpleAnalyticsEvent(AnalyticsEventType.CANCEL_SUBSCRIPTION_INITIATED, null))
                    activity.startActivity(
                        Intent(
                        "android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/account/subscriptions")
                        )
                    )
                } else {
                    val explainerDialog =
                        NotificationScheduler.buildDialog(activity, null)
                    explainerDialog.show()
                }
            }
            7 -> { // ManageSubscriptionBottomSheet
                val bottomSheet = target as ManageSubscriptionBottomSheet
                bottomSheet.dismiss()
            }
            8 -> { // PurchaseSubscriptionsBottomSheet
                val bottomSheet = target as PurchaseSubscriptionsBottomSheet
                bottomSheet.dismiss()
            }
            11 -> {
                val onClick = target as Function0<*>
                onClick.invoke()
            }
            12 -> {
                // Completes the pending (downloaded) app update through Play's update service.
                (target as AppUpdateSnackbarPresenter).appUpdateManager.completeUpdate()
            }
        }
    }
}
