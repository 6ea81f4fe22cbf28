/*
 * Binds a FutureAccessSubscription, read from summaryData, onto a summary card: label, title, an
 * optional second name line, description, an HTML purchased-from status and a platform background.
 * The constructor maps nine views, passes five to SummaryBaseBinding, keeps four as fields and
 * calls invalidateAll, which sets bit 1 of dirtyFlags and requests a rebind. executeBindings takes
 * and clears the flags under the lock and rewrites every view only when bit 0 or 1 is set.
 */
package app.databinding

import com.velnevo.readingeggs.android.R
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.notify.BackgroundStyle
import android.text.Html
import androidx.databinding.adapters.TextViewBindingAdapter
import app.subscription2.FutureAccessSubscription
import androidx.databinding.BindingUtils

class ItemSummaryBinding private constructor(
    root: View,
    bindings: Array<Any?>
) : SummaryBaseBinding(
    null,
    root,
    bindings[4] as TextView,
    bindings[0] as CardView,
    bindings[6] as TextView,
    bindings[7] as TextView,
    bindings[8] as TextView
) {
    /**
     * Maps nine views under the root; only slots 6 to 8 are registered by id in sViewIdToIndex.
     */
    constructor(root: View) : this(root, BindingUtils.mapBindings(root, 9, null, sViewIdToIndex))

    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val titleText: TextView

    @JvmField
    val subtitleText: TextView

    @JvmField
    val valueText: TextView

    @JvmField
    val statusText: TextView

    init {
        this.labelText.tag = null
        this.summaryCard.tag = null
        titleText = bindings[1] as TextView
        this.titleText.tag = null
        subtitleText = bindings[2] as TextView
        this.subtitleText.tag = null
        valueText = bindings[3] as TextView
        this.valueText.tag = null
        statusText = bindings[5] as TextView
        this.statusText.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        // Flags are read and zeroed under the lock, so an invalidation during the pass is kept for
        // the next one.
        var l = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val cardType: FutureAccessSubscription? = summaryData
        var labelValue: String? = null
        var theme: BackgroundStyle? = null
        var title: String? = null
        var desc: String? = null
        var nameLine2: String? = null
        var statusLabel: String? = null
        var position = 0
        if ((l and 3L) != 0L) {
            var purchasedFrom: String? = null
            if (cardType != null) {
                labelValue = cardType.futureAccessInfo
                theme = cardType.futureSubscriptionPlatformColor
                nameLine2 = cardType.futureAccessNameLine2
                purchasedFrom = cardType.futureAccessPurchasedFrom
                title = cardType.futureAccessName
                desc = cardType.futureAccessDescriptionTitle
            }
            // A missing second name line hides subtitleText: null gives bit 8 and GONE, any string
            // gives bit 4 and VISIBLE. With a null summaryData every value stays null, so the
            // subtitle is hidden.
            val x_is_true = nameLine2 == null

            // Formatted on every full pass, even when purchasedFrom is null.
            statusLabel = statusText.resources.getString(R.string.subscription_purchased_from, purchasedFrom)
            val mask = if (x_is_true) 8L else 4L
            l = l or mask
            position = if (x_is_true) View.GONE else View.VISIBLE
        }
        if ((l and 3L) != 0L) {
            TextViewBindingAdapter.setText(labelText, labelValue)
            TextViewBindingAdapter.setText(titleText, title)
            TextViewBindingAdapter.setText(subtitleText, nameLine2)
            subtitleText.visibility = position
            TextViewBindingAdapter.setText(valueText, desc)
            statusText.text = Html.fromHtml(statusLabel.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
            val view: View = statusText
            // When theme is null the status background is left unchanged.
            if (theme != null) {
                view.background = view.context.getDrawable(theme.backgroundRes)
            }
        }
    }

    /**
     * Reports true while any flag is pending, read under the same lock executeBindings uses.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Always false, so only invalidateAll schedules a pass.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        // Maps ids of views without bindings to their index in the bound views array
        @JvmField
        val sViewIdToIndex: SparseIntArray = SparseIntArray()

        init {
            sViewIdToIndex.put(R.id.future_access_text_view_6, 6)
            sViewIdToIndex.put(R.id.future_access_text_view_7, 7)
            sViewIdToIndex.put(R.id.future_access_text_view_8, 8)
        }
    }
}
