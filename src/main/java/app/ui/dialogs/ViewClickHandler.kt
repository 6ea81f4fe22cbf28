package app.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import app.notify.NotificationScheduler
import com.velnevo.readingeggs.android.features.home.ManageSubscriptionBottomSheet
import com.velnevo.readingeggs.android.features.home.PurchaseSubscriptionsBottomSheet
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory
import com.braze.ui.inappmessage.views.InAppMessageModalView
import com.usercentrics.sdk.ui.PredefinedUIResponse
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import consent.ConsentManager
import interaction.InteractionKind
import mapping.ConsentResponseMapper
import menu.OptionsPopup
import rows.ClickableRowModel
import secondlayer.HeaderViewModelImpl
import app.purchase.SubscriptionProductAdapter
import com.google.android.material.textfield.TextInputLayout as ClearTextIconDelegate
import com.google.android.material.textfield.TextInputLayout as DropdownIconDelegate
import com.google.android.material.textfield.TextInputLayout as PasswordToggleIconDelegate
import android.widget.AutoCompleteTextView
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.models.inappmessage.IInAppMessageImmersive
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
     * type throws ClassCastException on click. Any kind outside 0 to 15 falls to the options-menu
     * branch.
     */
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                val footer = target as UCSecondLayerFooter
                UCSecondLayerFooter.l(footer)
            }
            1 -> {
                val header = target as UCSecondLayerHeader
                val layerViewModel = (header.viewModel as HeaderViewModelImpl).parentViewModel
                val consentData = layerViewModel.consentData
                // The response records no interaction and carries the current consents and the
                // fourth element of consentData. It is then handed to the layer's listener.
                val response = ConsentResponseMapper.toUserResponse(
                    PredefinedUIResponse(
                        InteractionKind.NO_INTERACTION,
                        (consentData.second as ConsentManager).getConsents(),
                        consentData.fourth as String
                    )
                )
                layerViewModel.responseListener.onResponse(response)
            }
            2 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            3 -> {
                val delegate = target as ClearTextIconDelegate
                val editText = delegate.editText
                if (editText != null) {
                    val text = editText.text
                    // Focus is requested only when the clicked view already holds it, so a click
                    // does not move focus elsewhere.
                    if (it.hasFocus()) {
                        editText.requestFocus()
                    }
                    if (text != null) {
                        text.clear()
                    }
                    // The icon is refreshed after clearing so it reflects the now-empty field.
                    delegate.refreshEndIconDrawableState()
                }
            }
            4 -> {
                // The dropdown opens when closed and closes when open.
                val dropdown = (target as DropdownIconDelegate).editText as AutoCompleteTextView
                if (dropdown.isPopupShowing) dropdown.dismissDropDown() else dropdown.showDropDown()
            }
            5 -> {
                val host = target as PasswordToggleIconDelegate
                val editText = host.editText
                if (editText != null) {
                    // The cursor position is read before the switch and restored after it. A
                    // negative value means there is no selection, and nothing is restored.
                    val cursorPos = editText.selectionEnd
                    // Switches between masked and plain text
                    if (editText.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (cursorPos >= 0) {
                        editText.setSelection(cursorPos)
                    }
                    host.refreshEndIconDrawableState()
                }
            }
            6 -> {
                val adapter = target as SubscriptionProductAdapter
                val activity = adapter.activity
                // The subscription page opens and the analytics event is sent only when billing is
                // available. Otherwise only the explainer dialog is shown.
                if (adapter.billing.isAvailable()) {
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
            9 -> {
                val wrapper = target as DefaultInAppMessageViewWrapper
                // A click on the message counts unless it is an immersive message that has buttons.
                val message = wrapper.inAppMessage
                val noButtons = (message as? IInAppMessageImmersive)?.messageButtons?.isEmpty() == true
                if (noButtons || message !is IInAppMessageImmersive) {
                    wrapper.inAppMessageViewLifecycleListener.onClicked(wrapper.inAppMessageCloser, wrapper.inAppMessageView, message)
                }
            }
            10 -> {
                target as DefaultInAppMessageModalViewFactory
                // A click on the frame around the modal hides the displayed message, when the
                // manager is set to dismiss on outside clicks.
                if (BrazeInAppMessageManager.getInstance().doesClickOutsideModalViewDismissInAppMessageView) {
                    BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true)
                }
            }
            11 -> {
                val onClick = target as Function0<*>
                onClick.invoke()
            }
            12 -> {
                // Completes the pending (downloaded) app update through Play's update service.
                (target as AppUpdateSnackbarPresenter).appUpdateManager.completeUpdate()
            }
            13 -> {
                val modalView = target as InAppMessageModalView
                // A click on the image is passed on to the message's clickable view.
                modalView.messageClickableView?.performClick()
            }
            14 -> {
                ((target as ClickableRowModel).onClick as Function0<*>).invoke()
            }
            15 -> {
                val toggleButton = target as UCToggle
                toggleButton.toggle()
            }
            else -> {
                // The popup is dismissed before the callback runs. A view without a String tag
                // only closes the menu and selects nothing.
                val menu = target as OptionsPopup
                menu.popup.dismiss()
                val tag = it.tag as? String
                tag?.let { tagArg ->
                    menu.onOptionSelected?.invoke(tagArg)
                }
            }
        }
    }
}
