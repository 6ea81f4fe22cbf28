/*
 * Binds a CurrentSubscription, read from detailData, onto a subscription card: name, description,
 * info and crossgrade text, an HTML status line, a platform background and the visibility of two
 * sections. The constructor maps 37 views from the root, hands most to DetailBaseBinding, keeps
 * five as fields and calls invalidateAll, which sets bit 1 of dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears the flags under the object's lock, adds derived bits
 * while it works, and writes the views only when bit 0 or 1 was set.
 */
package app.databinding

import com.velnevo.readingeggs.android.R
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.notify.BackgroundStyle
import androidx.databinding.adapters.TextViewBindingAdapter
import app.subscription2.CurrentSubscription
import android.text.Html

class ItemDetailBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : DetailBaseBinding(
    null,
    view,
    bindings[16] as ImageView,
    bindings[27] as ImageView,
    bindings[7] as TextView,
    bindings[12] as TextView,
    bindings[21] as Button,
    bindings[31] as Button,
    bindings[35] as TextView,
    bindings[0] as CardView,
    bindings[4] as TextView,
    bindings[6] as Button,
    bindings[9] as TextView,
    bindings[10] as ConstraintLayout,
    bindings[14] as ConstraintLayout,
    bindings[24] as ConstraintLayout,
    bindings[22] as TextView,
    bindings[32] as TextView,
    bindings[30] as TextView,
    bindings[36] as TextView,
    bindings[15] as TextView,
    bindings[26] as TextView,
    bindings[11] as TextView
) {
    /**
     * Collects 37 views under the root, with sViewIdToIndex giving the slot for each registered
     * id; a slot holding a view of another type fails its cast in the primary constructor.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 37, null, sViewIdToIndex))

    /**
     * Bit set of pending work: bits 0 and 1 request a full pass, and executeBindings adds derived
     * bits during that pass. The starting value of -1 is replaced by 2 when the init block calls
     * invalidateAll.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val primaryText: TextView

    @JvmField
    val secondaryText: TextView

    @JvmField
    val detailContainer: LinearLayout

    @JvmField
    val rootLayout: ConstraintLayout

    @JvmField
    val statusText2: TextView

    /**
     * Clears the tags of the views that receive bound values, marks the root, then schedules the
     * first binding pass.
     */
    init {
        infoText.tag = null
        subscriptionCard.tag = null
        crossgradeText.tag = null
        crossgradeView.tag = null
        primaryText = bindings[1] as TextView
        primaryText.tag = null
        secondaryText = bindings[2] as TextView
        secondaryText.tag = null
        detailContainer = bindings[3] as LinearLayout
        detailContainer.tag = null
        rootLayout = bindings[5] as ConstraintLayout
        rootLayout.tag = null
        statusText2 = bindings[8] as TextView
        statusText2.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun executeBindings() {
        // Flags are taken and zeroed under the lock, so an invalidation that arrives while views
        // are being written sets fresh bits for a later pass and is not wiped by this one.
        var dirty = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val curr: CurrentSubscription? = this.detailData
        var isGoogle = false
        var isTrial = false
        var platformColor: BackgroundStyle? = null
        var name: String? = null
        var crossgradeDetails: String? = null
        var descriptionTitle: String? = null
        var info: String? = null
        // With a null subscription every value keeps its false or null default.
        if ((dirty and 3L) != 0L) {
            if (curr != null) {
                platformColor = curr.currentSubscriptionPlatformColor
                name = curr.currentSubscriptionName
                isGoogle = curr.currentSubscriptionIsGoogle
                crossgradeDetails = curr.currentSubscriptionCrossgradeDetails
                isTrial = curr.currentSubscriptionIsTrial
                descriptionTitle = curr.currentSubscriptionDescriptionTitle
                info = curr.currentSubscriptionInfo
            }
            // Derived bits choose which branches run below; for example a Google, non-trial
            // subscription with dirty 2 becomes 2 or 0x808 or 0x10, which is 0x81A.
            dirty = if (isGoogle) dirty or 0x808L else dirty or 0x404L
            dirty = if (isTrial) dirty or 0x20L else dirty or 0x10L
        }
        var isCancelled = false
        var showCrossgrade = false
        // The cancelled state and the crossgrade flag are only computed in the Google case, where
        // showCrossgrade is true when the subscription is not cancelled.
        if ((dirty and 0x808L) != 0L) {
            isCancelled = if (curr != null) curr.currentSubscriptionIsCancelled else false
            showCrossgrade = if ((dirty and 0x800L) != 0L) !isCancelled else false
        }
        var statusLabel: String? = null
        var trialLabel: String? = null
        // Only one of the two strings is built, because exactly one of 0x10 and 0x20 was added;
        // both format purchasedFrom, which is null when the subscription is.
        if ((dirty and 0x30L) != 0L) {
            val purchasedFrom = curr?.currentSubscriptionPurchasedFrom
            if ((dirty and 0x10L) != 0L) {
                statusLabel = statusText2.resources.getString(R.string.subscription_purchased_from, purchasedFrom)
            }
            if ((dirty and 0x20L) != 0L) {
                trialLabel = statusText2.resources.getString(R.string.subscription_trial_from, purchasedFrom)
            }
        }
        // Non-Google subscriptions are forced to not cancelled and no crossgrade, and a trial
        // swaps in the trial text; the bits added here decide whether the product list is read.
        if ((dirty and 3L) != 0L) {
            if (!isGoogle) {
                isCancelled = false
            }
            if (isTrial) {
                statusLabel = trialLabel
            }
            if (!isGoogle) {
                showCrossgrade = false
            }
            dirty = if (isCancelled) dirty or 8192L else dirty or 4096L
            dirty = if (showCrossgrade) dirty or 512L else dirty or 256L
        } else {
            showCrossgrade = false
            isCancelled = false
            statusLabel = null
        }
        var hasProducts = false
        // The product list is read only when the subscription is cancelled or crossgrade is shown,
        // that is when bit 8192 or 512 is set.
        if ((dirty and 0x2200L) != 0L) {
            val products = curr?.currentSubscriptionProducts as List<*>?
            // A missing product list counts as not empty
            hasProducts = !(if (products != null) products.isEmpty() else false)
        }
        var crossgradeVisibility = 0
        var productsVisibility = 0
        // Crossgrade views show only for a Google subscription that is not cancelled and has
        // products, rootLayout only for a cancelled one with products. Example: Google, not
        // cancelled, two products gives crossgrade VISIBLE and rootLayout GONE; the same but
        // cancelled gives GONE and VISIBLE; a non-Google subscription hides both.
        if ((dirty and 3L) != 0L) {
            val showCrossgradeProducts = if (showCrossgrade) hasProducts else false
            if (!isCancelled) {
                hasProducts = false
            }
            dirty = if (showCrossgradeProducts) dirty or 128L else dirty or 64L
            dirty = if (hasProducts) dirty or 32768L else dirty or 16384L
            crossgradeVisibility = if (showCrossgradeProducts) View.VISIBLE else View.GONE
            productsVisibility = if (!hasProducts) View.GONE else View.VISIBLE
        }
        // crossgradeView and detailContainer share one visibility; a null status label shows as
        // empty text, and a null platformColor leaves the background as it was.
        if ((dirty and 3L) != 0L) {
            TextViewBindingAdapter.setText(infoText, info)
            TextViewBindingAdapter.setText(crossgradeText, crossgradeDetails)
            crossgradeView.visibility = crossgradeVisibility
            TextViewBindingAdapter.setText(primaryText, name)
            TextViewBindingAdapter.setText(secondaryText, descriptionTitle)
            detailContainer.visibility = crossgradeVisibility
            rootLayout.visibility = productsVisibility
            statusText2.text = Html.fromHtml(statusLabel.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
            val view: View = statusText2
            if (platformColor != null) {
                view.background = view.context.getDrawable(platformColor.backgroundRes)
            }
        }
    }

    /**
     * Reads the same lock-guarded flags that executeBindings clears.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Bit 1 passes every full-pass check in executeBindings; requestRebind is called after the
     * lock is released.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Returns false for every field, so changes inside the bound object never mark this binding
     * dirty; only invalidateAll does.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        // Maps ids of views without bindings to their index in the bound views array
        @JvmField
        val sViewIdToIndex: SparseIntArray = SparseIntArray()

        /**
         * Registers slots 9 through 36 by id; slots 0 through 8, which the constructor casts and
         * the init block clears, are not in this table.
         */
        init {
            sViewIdToIndex.put(R.id.current_access_text_view_9, 9)
            sViewIdToIndex.put(R.id.current_access_constraint_layout_10, 10)
            sViewIdToIndex.put(R.id.current_access_text_view_11, 11)
            sViewIdToIndex.put(R.id.current_access_text_view_12, 12)
            sViewIdToIndex.put(R.id.current_access_view_13, 13)
            sViewIdToIndex.put(R.id.current_access_constraint_layout_14, 14)
            sViewIdToIndex.put(R.id.current_access_text_view_15, 15)
            sViewIdToIndex.put(R.id.current_access_image_view_16, 16)
            sViewIdToIndex.put(R.id.current_access_view_17, 17)
            sViewIdToIndex.put(R.id.current_access_view_18, 18)
            sViewIdToIndex.put(R.id.current_access_view_19, 19)
            sViewIdToIndex.put(R.id.current_access_view_20, 20)
            sViewIdToIndex.put(R.id.current_access_button_21, 21)
            sViewIdToIndex.put(R.id.current_access_text_view_22, 22)
            sViewIdToIndex.put(R.id.current_access_view_23, 23)
            sViewIdToIndex.put(R.id.current_access_constraint_layout_24, 24)
            sViewIdToIndex.put(R.id.current_access_view_25, 25)
            sViewIdToIndex.put(R.id.current_access_text_view_26, 26)
            sViewIdToIndex.put(R.id.current_access_image_view_27, 27)
            sViewIdToIndex.put(R.id.current_access_view_28, 28)
            sViewIdToIndex.put(R.id.current_access_view_29, 29)
            sViewIdToIndex.put(R.id.current_access_text_view_30, 30)
            sViewIdToIndex.put(R.id.current_access_button_31, 31)
            sViewIdToIndex.put(R.id.current_access_text_view_32, 32)
            sViewIdToIndex.put(R.id.current_access_view_33, 33)
            sViewIdToIndex.put(R.id.current_access_view_34, 34)
            sViewIdToIndex.put(R.id.current_access_text_view_35, 35)
            sViewIdToIndex.put(R.id.current_access_text_view_36, 36)
        }
    }
}
