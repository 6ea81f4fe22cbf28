/*
 * Implements a one-argument function object that runs one of four behaviours, chosen by caseId,
 * and casts the three captured values to a different type in each. Case 0 ignores its argument,
 * looks up the Usercentrics consent whose templateId matches a ServiceConsentFilter and hands its
 * status to a callback. Cases 9 and 10 take a view binding, set its data-binding variable and then
 * fill feature lists, billing text, offer badges, prices and click listeners from subscription
 * products, finding the current plan the same way in both. Any other case takes a Context and
 * returns a configured WebView loading a URL.
 */
package app.consent

import com.velnevo.readingeggs.android.R
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.webkit.WebView
import app.subscription2.CurrentSubscription
import billing.OfferType
import app.subscription2.SubscriptionData
import app.databinding.DetailBaseBinding
import app.databinding.ItemDetailBinding
import app.databinding.PlanGroupBinding
import app.databinding.SettingsFormBinding
import app.repository.UtilityBase
import adapterdelegates.ViewBindingHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.ui.dialogs.ViewClickHandler
import talvonex.SubscriptionPeriod
import androidx.compose.runtime.MutableState
import app.purchase.ChoiceClickListener
import app.purchase.SubscriptionAdapter
import app.purchase.SubscriptionClickListener
import app.purchase.SubscriptionProductAdapter
import app.handlers.HashUtil
import app.ui.cards.PageLoadClient

/**
 * Function object whose behaviour is selected by [caseId]; the three captured values
 * mean different things for each case.
 */
@Suppress("UNCHECKED_CAST")
class SwitchingLambda(
    @JvmField val secondary: Any?,
    @JvmField val primary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val caseId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Each secondary constructor reorders its arguments so that the callback always lands in
     * secondary and the case number is fixed.
     */
    constructor(function: Function1<*, *>, manager: ConsentManager, filter: ServiceConsentFilter) :
        this(function, manager, filter, 0)

    /**
     * Cases 0, 9 and 10 return Unit, and any other caseId returns the new WebView, so callers must
     * know which case they built. Each cast throws ClassCastException when the captured values
     * don't fit the case. In case 9, primary is the ViewBindingHolder and tertiary the
     * SubscriptionProductAdapter, while case 10 swaps them, taking the holder from tertiary and
     * the SubscriptionAdapter from primary.
     */
    override fun invoke(result: Any?): Any? = when (caseId) {
        0 -> {
            val filter = tertiary as ServiceConsentFilter
            primary as ConsentManager
            // Consents are fetched again on every call. When none has the filter's templateId, the
            // callback receives false, so an unknown template reads as not consented.
            val consent = com.usercentrics.sdk.Usercentrics.getInstance()
                .getConsents()
                .firstOrNull { it.templateId == filter.templateId }
            (secondary as Function1<Any?, Any?>).invoke(consent?.status ?: false)
            Unit
        }
        9 -> {
            val binding = result as DetailBaseBinding
            val subscription = secondary as CurrentSubscription
            // DetailBaseBinding and ItemDetailBinding are the same object here; the cast gives
            // access to detailData and dirtyFlags.
            val detailBinding = binding as ItemDetailBinding
            detailBinding.detailData = subscription
            // Bit 1 marks detailData as changed and is set while holding the binding's monitor.
            // The notifyPropertyChanged and requestRebind that follow then schedule the
            // expressions using it to be evaluated again; without the flag the rebind would skip
            // them.
            synchronized(detailBinding) {
                detailBinding.dirtyFlags = 1L or detailBinding.dirtyFlags
            }
            detailBinding.notifyPropertyChanged(1)
            detailBinding.requestRebind()
            val featureView = binding.featureList
            val featureArray = (subscription.currentSubscriptionItems as Collection<String>).toTypedArray()
            val context = (primary as ViewBindingHolder).itemView.context
            val builder = SpannableStringBuilder()
            for (feature in featureArray) {
                // Each feature adds one line to the builder, so two features give two lines, each
                // led by the icon. ImageSpan alignment 1 is ALIGN_BASELINE and flag 33 is
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the icon does not
                // take the span.
                val line = SpannableString(HashUtil.concat("   ", feature, "\n"))
                // Replaces the first (blank) character with the bullet icon
                line.setSpan(ImageSpan(context, R.drawable.ic_bullet_tick, 1), 0, 1, 33)
                builder.append(line)
            }
            featureView.text = builder
            // The expiry date takes precedence: a subscription with both dates shows only the
            // "Access expires" text, and one with neither has the label set to GONE (8). The
            // formatted date is passed to boldPart both inside the full sentence and on its own.
            if (subscription.currentSubscriptionExpiryDate.length > 0) {
                binding.billingDateText.text = UtilityBase.boldPart(
                    "Access expires: " + UtilityBase.formatDate(subscription.currentSubscriptionExpiryDate),
                    UtilityBase.formatDate(subscription.currentSubscriptionExpiryDate),
                )
            } else if (subscription.currentSubscriptionNextBillingDate.length > 0) {
                binding.billingDateText.text = UtilityBase.boldPart(
                    "Next billing date: " + UtilityBase.formatDate(subscription.currentSubscriptionNextBillingDate),
                    UtilityBase.formatDate(subscription.currentSubscriptionNextBillingDate),
                )
            } else {
                binding.billingDateText.visibility = 8
            }
            val adapter = tertiary as SubscriptionProductAdapter
            // Only a subscription that is not cancelled gets a switch offer; a cancelled one takes
            // the else branch, which hides every offer view.
            if (!subscription.currentSubscriptionIsCancelled) {
                // crossgradeText is only hidden here, never shown, so when details exist it keeps
                // whatever visibility it already had.
                if (subscription.currentSubscriptionCrossgradeDetails.length == 0) {
                    binding.crossgradeText.visibility = 8
                }
                // Matches by product id first, then by plan id, accepting "product.plan" as well
                val current = subscription.currentSubscriptionProducts?.lastOrNull {
                    // lastOrNull means that when several products match, the one latest in the
                    // list wins, and the scheduled product is consulted only when nothing matches
                    // the current one. Example: id "premium" with basePlanId "annual" matches a
                    // current value of "premium" or "premium.annual".
                    subscription.currentSubscriptionProduct == it.id ||
                        subscription.currentSubscriptionProduct == it.id + "." + it.basePlanId
                } ?: subscription.currentSubscriptionProducts?.lastOrNull {
                    subscription.currentSubscriptionScheduledProduct == it.id ||
                        subscription.currentSubscriptionScheduledProduct == it.id + "." + it.basePlanId
                }
                // A null period, from no match or a null product list, falls into the empty else
                // branch and leaves all offer views untouched.
                val period = current?.duration
                val yearly = subscription.currentSubscriptionProducts?.filterTo(ArrayList()) { it.duration == SubscriptionPeriod.YEARLY }
                val monthly = subscription.currentSubscriptionProducts?.filterTo(ArrayList()) { it.duration == SubscriptionPeriod.MONTHLY }
                val firstYearly = yearly?.firstOrNull()
                val firstMonthly = monthly?.firstOrNull()
                // A null product list becomes an empty list, so resolve is never handed null.
                val monthlyOfferType = OfferType.resolve(monthly ?: emptyList())
                val yearlyOfferType = OfferType.resolve(yearly ?: emptyList())
                // The offer shown is the other period: a monthly subscriber sees the yearly offer
                // and a yearly subscriber the monthly one.
                when (period) {
                    SubscriptionPeriod.MONTHLY -> {
                        // The badge and its icon are VISIBLE (0) only when the first yearly
                        // product has a non-empty ribbonText.
                        binding.yearlyBadge.visibility = if (!firstYearly?.ribbonText.isNullOrEmpty()) 0 else 8
                        binding.yearlyBadgeIcon.visibility = if (!firstYearly?.ribbonText.isNullOrEmpty()) 0 else 8
                        binding.yearlyBadge.text = firstYearly?.ribbonText
                        binding.offerSection.visibility = 0
                        binding.monthlyOffer.visibility = 8
                        binding.yearlyOffer.visibility = 0
                        // The free-trial label here follows the monthly offer type, while the
                        // price, description and details below use the yearly one.
                        binding.freeTrialLabel.visibility = if (monthlyOfferType == OfferType.FREE_TRIAL) 0 else 8
                        // The price comes from the last yearly product, or an empty string when
                        // there is none.
                        binding.yearlyPriceButton.text = UtilityBase.priceLabel(
                            yearlyOfferType,
                            yearly?.lastOrNull()?.price ?: "",
                            SubscriptionPeriod.YEARLY,
                        )
                        binding.offerDescription.text = UtilityBase.offerDescription(
                            yearlyOfferType,
                            yearly ?: emptyList(),
                            firstYearly?.isLimitedTimeOffer ?: false,
                        )
                        binding.yearlyOfferDetails.text = UtilityBase.offerDetails(yearlyOfferType, yearly ?: emptyList())
                        val productId = yearly?.firstOrNull()?.id
                        // The listener is attached only when the first yearly product has a
                        // non-empty id. It receives the whole yearly list with 0, where the
                        // monthly branch passes 1.
                        if (!productId.isNullOrEmpty()) {
                            binding.yearlyPriceButton.setOnClickListener(ChoiceClickListener(adapter, yearly, 0))
                        }
                    }
                    SubscriptionPeriod.YEARLY -> {
                        binding.monthlyBadge.visibility = if (!firstMonthly?.ribbonText.isNullOrEmpty()) 0 else 8
                        binding.monthlyBadgeIcon.visibility = if (!firstMonthly?.ribbonText.isNullOrEmpty()) 0 else 8
                        binding.monthlyBadge.text = firstMonthly?.ribbonText
                        binding.offerSection.visibility = 0
                        // Mirrors the monthly branch, with the free-trial label following the
                        // yearly offer type instead.
                        binding.freeTrialLabel.visibility = if (yearlyOfferType == OfferType.FREE_TRIAL) 0 else 8
                        binding.yearlyOffer.visibility = 8
                        binding.monthlyOffer.visibility = 0
                        binding.offerDescription.text = UtilityBase.offerDescription(
                            monthlyOfferType,
                            monthly ?: emptyList(),
                            firstMonthly?.isLimitedTimeOffer ?: false,
                        )
                        binding.monthlyOfferDetails.text = UtilityBase.offerDetails(monthlyOfferType, monthly ?: emptyList())
                        // Only this branch sets the offer title, from R.string.offer_title.
                        binding.monthlyOfferTitle.text = adapter.activity.getString(R.string.offer_title)
                        binding.monthlyPriceButton.text = UtilityBase.priceLabel(
                            monthlyOfferType,
                            monthly?.lastOrNull()?.price ?: "",
                            SubscriptionPeriod.MONTHLY,
                        )
                        val productId = monthly?.firstOrNull()?.id
                        if (!productId.isNullOrEmpty()) {
                            binding.monthlyPriceButton.setOnClickListener(ChoiceClickListener(adapter, monthly, 1))
                        }
                    }
                    else -> {}
                }
            } else {
                binding.offerSection.visibility = 8
                binding.monthlyOffer.visibility = 8
                binding.yearlyOffer.visibility = 8
                val planId = subscription.currentSubscriptionScheduledProduct
                // contains is case-sensitive here, so "premium.yearly" selects
                // offer_monthly_subtitle, while "premium.Yearly" or a null scheduled product
                // selects offer_yearly_subtitle.
                binding.currentPlanLabel.text = if (planId?.contains("yearly", false) == true) {
                    adapter.activity.getString(R.string.offer_monthly_subtitle)
                } else {
                    adapter.activity.getString(R.string.offer_yearly_subtitle)
                }
                // Strike-through
                binding.currentPlanLabel.paintFlags = 16
            }
            // This is reached on both the active and cancelled paths, so a bound crossgrade view
            // always gets this listener; 6 is passed to ViewClickHandler unchanged.
            binding.crossgradeView.setOnClickListener(ViewClickHandler(adapter, 6))
            Unit
        }
        10 -> {
            // As in case 9, one binding object is used under two types.
            val binding = result as PlanGroupBinding
            val data = secondary as SubscriptionData
            val groupBinding = binding as SettingsFormBinding
            groupBinding.subscription = data
            // This is the same dirty-flag step as case 9, marking the subscription variable
            // changed before the notify and rebind.
            synchronized(groupBinding) {
                groupBinding.mDirtyFlags = groupBinding.mDirtyFlags or 1L
            }
            groupBinding.notifyPropertyChanged(1)
            groupBinding.requestRebind()
            val features = data.subscriptionItems
            // When subscriptionItems is null, the feature list text is left as it was rather than
            // cleared.
            if (features != null) {
                val holder = tertiary as ViewBindingHolder
                val featureView = binding.featureList
                val featureArray = (features as Collection<String>).toTypedArray()
                val context = holder.itemView.context
                val builder = SpannableStringBuilder()
                for (feature in featureArray) {
                    val line = SpannableString(HashUtil.concat("   ", feature, "\n"))
                    // Replaces the first (blank) character with the bullet icon
                    line.setSpan(ImageSpan(context, R.drawable.ic_bullet_tick, 1), 0, 1, 33)
                    builder.append(line)
                }
                featureView.text = builder
            }
            // subscriptionProducts is used without null checks here. Both periods get badges,
            // descriptions, details and prices whatever the current plan is, and the when below
            // decides which cards are visible.
            val monthly = data.subscriptionProducts.filterTo(ArrayList()) { it.duration == SubscriptionPeriod.MONTHLY }
            val yearly = data.subscriptionProducts.filterTo(ArrayList()) { it.duration == SubscriptionPeriod.YEARLY }
            val firstYearly = yearly.firstOrNull()
            val firstMonthly = monthly.firstOrNull()
            val monthlyOfferType = OfferType.resolve(monthly)
            val yearlyOfferType = OfferType.resolve(yearly)
            // Matches by product id first, then by plan id, accepting "product.plan" as well
            val current = data.subscriptionProducts.lastOrNull {
                it.id == data.subscribedProduct || data.subscribedProduct == it.id + "." + it.basePlanId
            } ?: data.subscriptionProducts.lastOrNull {
                it.id == data.scheduledProduct || data.scheduledProduct == it.id + "." + it.basePlanId
            }
            val period = current?.duration
            binding.monthlyBadge.visibility = if (!firstMonthly?.ribbonText.isNullOrEmpty()) 0 else 8
            binding.monthlyBadgeIcon.visibility = if (!firstMonthly?.ribbonText.isNullOrEmpty()) 0 else 8
            binding.yearlyBadge.visibility = if (!firstYearly?.ribbonText.isNullOrEmpty()) 0 else 8
            binding.yearlyBadgeIcon.visibility = if (!firstYearly?.ribbonText.isNullOrEmpty()) 0 else 8
            binding.monthlyBadge.text = firstMonthly?.ribbonText
            binding.yearlyBadge.text = firstYearly?.ribbonText
            binding.yearlyDescription.text = UtilityBase.offerDescription(
                yearlyOfferType,
                yearly,
                firstYearly?.isLimitedTimeOffer ?: false,
            )
            binding.yearlyDetails.text = UtilityBase.offerDetails(yearlyOfferType, yearly)
            binding.monthlyDescription.text = UtilityBase.offerDescription(
                monthlyOfferType,
                monthly,
                firstMonthly?.isLimitedTimeOffer ?: false,
            )
            binding.monthlyDetails.text = UtilityBase.offerDetails(monthlyOfferType, monthly)
            binding.yearlyPriceButton.text = UtilityBase.priceLabel(
                yearlyOfferType,
                yearly.lastOrNull()?.price ?: "",
                SubscriptionPeriod.YEARLY,
            )
            binding.monthlyPriceButton.text = UtilityBase.priceLabel(
                monthlyOfferType,
                monthly.lastOrNull()?.price ?: "",
                SubscriptionPeriod.MONTHLY,
            )
            val adapter = primary as SubscriptionAdapter
            // MONTHLY hides the monthly card and offers yearly, and YEARLY does the reverse. With
            // no matching product, both cards are shown and the current-plan marker is hidden.
            when (period) {
                SubscriptionPeriod.MONTHLY -> {
                    binding.currentPlanMarker.visibility = 0
                    binding.monthlyCard.visibility = 8
                    binding.yearlyCard.visibility = 0
                    binding.freeTrialLabel.visibility = if (monthlyOfferType == OfferType.FREE_TRIAL) 0 else 8
                    val productId = yearly.firstOrNull()?.id
                    if (!productId.isNullOrEmpty()) {
                        binding.yearlyPriceButton.setOnClickListener(SubscriptionClickListener(adapter, yearly, 0))
                    }
                }
                SubscriptionPeriod.YEARLY -> {
                    binding.currentPlanMarker.visibility = 0
                    binding.monthlyCard.visibility = 0
                    binding.yearlyCard.visibility = 8
                    binding.freeTrialLabel.visibility = if (yearlyOfferType == OfferType.FREE_TRIAL) 0 else 8
                    // As in case 9, only the yearly path sets the offer title.
                    binding.offerTitle.text = adapter.activity.getString(R.string.offer_title)
                    val productId = monthly.firstOrNull()?.id
                    if (!productId.isNullOrEmpty()) {
                        binding.monthlyPriceButton.setOnClickListener(SubscriptionClickListener(adapter, monthly, 1))
                    }
                }
                else -> {
                    binding.currentPlanMarker.visibility = 8
                    binding.monthlyCard.visibility = 0
                    binding.yearlyCard.visibility = 0
                    // This branch checks the last product's id, where the branches above check the
                    // first, and passes 2 and 3 instead of 0 and 1.
                    val monthlyProductId = monthly.lastOrNull()?.id
                    if (!monthlyProductId.isNullOrEmpty()) {
                        binding.monthlyPriceButton.setOnClickListener(SubscriptionClickListener(adapter, monthly, 2))
                    }
                    val yearlyProductId = yearly.lastOrNull()?.id
                    if (!yearlyProductId.isNullOrEmpty()) {
                        binding.yearlyPriceButton.setOnClickListener(SubscriptionClickListener(adapter, yearly, 3))
                    }
                }
            }
            Unit
        }
        else -> {
            // This is reached for every caseId other than 0, 9 and 10. The argument must be a
            // Context, and the WebView itself is the return value.
            val context = result as Context
            WebView(context)
                .apply {
                    // Built-in zoom with displayZoomControls off allows pinch zoom without
                    // on-screen buttons. Wide viewport plus overview mode lays the page out at its
                    // viewport width and zooms out to fit the screen.
                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                    settings.useWideViewPort = true
                    settings.loadWithOverviewMode = true
                    // The client is installed before loadUrl, so it sees this load from the start.
                    // It receives the same ObjectRef and MutableState instances captured in
                    // primary and tertiary.
                    webViewClient =
                        PageLoadClient(primary as Ref.ObjectRef<String>, tertiary as MutableState<Boolean>)
                    // secondary must be the URL string in this case.
                    loadUrl(secondary as String)
                }
        }
    }
}
