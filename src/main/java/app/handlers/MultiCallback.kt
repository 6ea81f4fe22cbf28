/*
 * Binds a subscription object into a summary card binding when invoked with that binding. When
 * kind2 is 27, a FutureAccessSubscription goes into ItemSummaryBinding, its feature list becomes
 * bulleted text and two bold date lines are written. Any other kind puts SchoolSubscriptionData
 * into StringFormatBinding and writes the bulleted list only. Each branch sets the binding
 * variable, marks it dirty under the binding's lock, notifies the change and requests a rebind
 * before it writes the text views directly. payload must be a ViewBindingHolder whenever the list
 * is non-null, because its item view supplies the context for the bullet images.
 */
package app.handlers

import com.velnevo.readingeggs.android.R
import adapterdelegates.ViewBindingHolder
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import app.databinding.ItemSummaryBinding
import app.databinding.CardTextBaseBinding as StringFormatBaseBinding
import app.databinding.StringFormatBinding
import app.databinding.SummaryBaseBinding
import app.subscription2.FutureAccessSubscription
import app.subscription2.SchoolSubscriptionData
import app.repository.UtilityBase
import androidx.databinding.BindingUtils
import kotlin.jvm.internal.Lambda

/** One-argument callback shared by several call sites; [kind2] selects which body runs. */
class MultiCallback(
    val kind2: Int,
    val target: Any?,
    val payload: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * value and target must match the types of the branch that kind2 selects, or the casts throw
     * ClassCastException; the result is always Unit.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind2) {
            27 -> {
                val binding = value as SummaryBaseBinding
                val subscription = target as FutureAccessSubscription
                val itemBinding = binding as ItemSummaryBinding
                itemBinding.summaryData = subscription
                // Setting bit 1 of the dirty flags marks the variable as changed so the requested
                // rebind re-evaluates it. The lock keeps this read-modify-write from interleaving
                // with other code that locks the same binding.
                synchronized(itemBinding) {
                    itemBinding.dirtyFlags = 1L or itemBinding.dirtyFlags
                }
                itemBinding.notifyPropertyChanged(1)
                BindingUtils.requestRebind(itemBinding)
                val features = (target as FutureAccessSubscription).futureAccessItems
                // When the list is null, the features text is not touched and payload is never
                // read or cast.
                if (features != null) {
                    val holder = payload as ViewBindingHolder
                    val featuresText = binding.amountText
                    val lines = (features as Collection<String>).toTypedArray()
                    val context = holder.itemView.context
                    val builder = SpannableStringBuilder()
                    for (line in lines) {
                        // The three leading spaces give the image span a character to cover. For
                        // example, "Reading" becomes "   Reading\n", the first space is drawn as
                        // the tick, and the newline puts each feature on its own line.
                        val text = "   $line\n"
                        val spannable = SpannableString(text)
                        // The first character is replaced by the bullet drawable
                        spannable.setSpan(ImageSpan(context, R.drawable.ic_bullet_tick, 1), 0, 1, 33)
                        builder.append(spannable)
                    }
                    featuresText.text = builder
                }
                // formatDate runs twice on the same start date: once inside the full label and
                // once for the portion passed to boldPart. The billing line below follows the same
                // pattern.
                binding.dateText.text = UtilityBase.boldPart("Access starts : ${UtilityBase.formatDate((target as FutureAccessSubscription).futureAccessStartDate)}", UtilityBase.formatDate((target as FutureAccessSubscription).futureAccessStartDate))
                binding.noteText.text = UtilityBase.boldPart("Next billing date : ${UtilityBase.formatDate((target as FutureAccessSubscription).futureAccessNextBillingDate)}", UtilityBase.formatDate((target as FutureAccessSubscription).futureAccessNextBillingDate))
                Unit
            }
            else -> {
                // Every kind other than 27 ends up here, so an unexpected kind is treated as a
                // school subscription.
                val binding = value as StringFormatBaseBinding
                val data = target as SchoolSubscriptionData
                val formatBinding = binding as StringFormatBinding
                formatBinding.stringData = data
                synchronized(formatBinding) {
                    formatBinding.mDirtyFlags = 1L or formatBinding.mDirtyFlags
                }
                formatBinding.notifyPropertyChanged(1)
                BindingUtils.requestRebind(formatBinding)
                val features = (target as SchoolSubscriptionData).schoolSubscriptionItems
                if (features != null) {
                    val holder = payload as ViewBindingHolder
                    // This branch puts the list into titleText and writes no date lines.
                    val featuresText = binding.titleText
                    val lines = (features as Collection<String>).toTypedArray()
                    val context = holder.itemView.context
                    val builder = SpannableStringBuilder()
                    for (line in lines) {
                        val text = "   $line\n"
                        val spannable = SpannableString(text)
                        // The first character is replaced by the bullet drawable
                        spannable.setSpan(ImageSpan(context, R.drawable.ic_bullet_tick, 1), 0, 1, 33)
                        builder.append(spannable)
                    }
                    featuresText.text = builder
                }
                Unit
            }
        }
    }
}
