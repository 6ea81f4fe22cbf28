package app.consent

import androidx.activity.OnBackPressedDispatcher as BackCallbackObserver
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.activity.OnBackPressedCallback as LifecycleHolder
import app.seltenia.CustomizationBundle
import app.seltenia.LayoutVariant
import app.seltenia.LegacyExtendedSettings
import app.subscription2.CurrentSubscription
import billing.OfferType
import app.subscription2.SubscriptionData
import app.databinding.DetailBaseBinding
import app.databinding.ItemDetailBinding
import app.databinding.PlanGroupBinding
import app.databinding.SettingsFormBinding
import com.usercentrics.sdk.PopupPosition
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsLayout
import com.usercentrics.sdk.b_2
import com.usercentrics.sdk.domain.api.http.HttpErrorResponse
import com.usercentrics.sdk.errors.UsercentricsException
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.consent.data.ConsentsDataDto
import core.BannerSettings
import core.ConsentManager
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.Modifier.Node as DragAndDropNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.runtime.DisposableEffectResult
import factory.PredefinedUiFactoryHolder
import factory.UiHolder
import androidx.compose.ui.focus.FocusTargetModifierNode as FocusTarget
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.ui3.SwitchLambda
import app.login.MultiSlotHolder
import app.repository.UtilityBase
import adapterdelegates.ViewBindingHolder
import app.network.HttpResponse
import android.view.View
import json.JsonDecoder
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layer.LayerCallback
import app.consent.layer.UiEventHolder
import listeners.AdapterClickListener
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraversalResult
import app.core.RequestUtils
import talvonex.BillingPeriod
import consent.ConsentDataMapper
import restore.ConsentRestoreParams
import androidx.compose.runtime.MutableState
import session.SessionCallback
import androidx.compose.runtime.State as FloatState
import app.purchase.ChoiceClickListener
import app.purchase.SubscriptionAdapter
import app.purchase.SubscriptionClickListener
import app.purchase.SubscriptionProductAdapter
import app.consent4.TCFConsentPayload
import text.AppUtils
import app.ui5.UiUtils
import app.handlers.HashUtil
import app.handlers.MultiCallback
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
     * secondary and the case number is fixed. For case 2, primary is the UiEventHolder and
     * tertiary the LegacyExtendedSettings.
     */
    constructor(holder: UiEventHolder, function: Function1<*, *>, extendedSettings: LegacyExtendedSettings) :
        this(function, holder, extendedSettings, 2)

    constructor(function: Function1<*, *>, manager: ConsentManager2, filter: ServiceConsentFilter) :
        this(function, manager, filter, 0)

    constructor(target: FocusTarget, owner: FocusTarget, function: Function1<*, *>) :
        this(function, target, owner, 8)

    constructor(manager: ConsentManager, variant: LayoutVariant?, function: Function1<*, *>) :
        this(function, manager, variant, 13)

    /**
     * Every branch casts the captured fields and the argument without checks, so an instance whose
     * caseId does not match its values fails with ClassCastException on the first call. Any caseId
     * not listed here, including negative ones, falls into the WebView branch.
     */
    override fun invoke(result: Any?): Any? = when (caseId) {
        0 -> {
            val filter = tertiary as ServiceConsentFilter
            // The argument is ignored here. A template with no stored consent reports false.
            primary as ConsentManager2
            val consent = com.usercentrics.sdk.Usercentrics.getInstance()
                .getConsents()
                .firstOrNull { it.templateId == filter.templateId }
            (secondary as Function1<Any?, Any?>).invoke(consent?.status ?: false)
            Unit
        }
        1 -> {
            MultiSlotHolder.updateGroupState(
                secondary as MultiSlotHolder,
                primary as String,
                tertiary as String,
                result as Boolean,
            )
            Unit
        }
        2 -> {
            val bundle = result as CustomizationBundle
            val holder = primary as UiEventHolder
            // The update is posted to the channel instead of being applied during this call.
            holder.channel.post(
                LayerCallback(
                    secondary as Function1<Any?, Any?>,
                    tertiary as LegacyExtendedSettings,
                    holder,
                    bundle,
                ),
            )
            Unit
        }
        3 -> {
            val response = result as HttpResponse
            val onSuccess = tertiary as SessionCallback
            val params = secondary as ConsentRestoreParams
            val onError = primary as MultiCallback
            // Any status other than 200 is treated as an error, including other 2xx codes. The
            // error body is decoded outside the try, so a body that is not an HttpErrorResponse
            // throws out of invoke rather than reaching onError.
            if (response.statusCode != 200) {
                val error = JsonDecoder.parser.decode(response.body, HttpErrorResponse.serializer()) as HttpErrorResponse
                // A missing message becomes an empty string.
                onError.invoke(UsercentricsException(error.a.orEmpty(), null))
            } else {
                // On a 200 response, any decoding or mapping exception is reported through onError
                // and is not thrown.
                try {
                    val dto = JsonDecoder.parser.decode(response.body, ConsentsDataDto.serializer()) as ConsentsDataDto
                    onSuccess.invoke(ConsentDataMapper.toConsentData(dto, params.settingsId))
                } catch (e: Exception) {
                    onError.invoke(UsercentricsException("Missing necessary fields to restore user session", e))
                }
            }
            Unit
        }
        4 -> {
            val dispatcher = secondary as BackCallbackObserver
            val owner = primary as LifecycleOwner
            val callback = tertiary as LifecycleHolder
            dispatcher.addCallback(owner, callback)
            // The callback is attached before the holder wrapping it is returned.
            object : DisposableEffectResult { override fun dispose() = callback.remove() }
        }
        5 -> {
            val layer = result as GraphicsLayerScope
            val scaleState = secondary as FloatState<*>?
            layer.scaleX = if (scaleState != null) (scaleState.value as Number).toFloat() else 1f
            val sizeState = primary as FloatState<*>?
            layer.scaleY = if (sizeState != null) (sizeState.value as Number).toFloat() else 1f
            layer.alpha = if (sizeState != null) (sizeState.value as Number).toFloat() else 1f
            val originState = tertiary as FloatState<*>?
            layer.transformOrigin = if (originState != null) {
                // The state is read for observation only; the origin itself stays 0.
                originState.value
                TransformOrigin(0f, 0f)
            } else {
                TransformOrigin.Center
            }
            Unit
        }
        6 -> {
            val drawCanvas = (result as DrawScope).drawContext.canvas
            val interopView = secondary as View
            // 8 is View.GONE, and gone views are not drawn.
            if (interopView.visibility != 8) {
                val canvas = drawCanvas.nativeCanvas
                (tertiary as View).draw(canvas)
            }
            Unit
        }
        7 -> {
            val node = result as DragAndDropNode
            primary as DragAndDropNode
            // Traversal stops at the first attached node whose bounds contain the drop position.
            // That node is stored in the shared ref for the caller.
            if (node.node.isAttached &&
                node.requireLayoutCoordinates().boundsInRoot().contains((tertiary as DragAndDropEvent).toAndroidDragEvent().let { Offset(it.x, it.y) })
            ) {
                (secondary as Ref.ObjectRef<Any?>).element = node
                TraversalResult.CancelTraversal
            } else {
                TraversalResult.ContinueTraversal
            }
        }
        8 -> {
            val target = result as FocusTarget
            // Reaching the starting target itself returns false without calling the callback.
            // Landing on the root node is treated as an error.
            if (target == primary as FocusTarget) {
                false
            } else {
                if (target == tertiary as FocusTarget) {
                    throw IllegalStateException("Focus search landed at the root.")
                }
                (secondary as Function1<FocusTarget, Boolean>).invoke(target)
            }
        }
        9 -> {
            val binding = result as DetailBaseBinding
            val subscription = secondary as CurrentSubscription
            val detailBinding = binding as ItemDetailBinding
            detailBinding.detailData = subscription
            // The dirty bit is set while holding the binding's monitor, so other writers of
            // dirtyFlags that lock the same object cannot lose it. The change is then announced
            // and a rebind requested.
            synchronized(detailBinding) {
                detailBinding.dirtyFlags = 1L or detailBinding.dirtyFlags
            }
            detailBinding.notifyPropertyChanged(1)
            detailBinding.requestRebind()
            val featureView = binding.featureList
            val featureArray = (subscription.features as Collection<String>).toTypedArray()
            val context = (primary as ViewBindingHolder).itemView.context
            val builder = SpannableStringBuilder()
            for (feature in featureArray) {
                // The three leading spaces work like this: the icon covers the first one and the
                // other two separate it from the text. For example, "Ad-free" becomes icon, two
                // spaces, "Ad-free", newline. Alignment 1 is ImageSpan.ALIGN_BASELINE and flag 33
                // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                val line = SpannableString(HashUtil.concat("   ", feature, "\n"))
                // Replaces the first (blank) character with the bullet icon
                line.setSpan(ImageSpan(context, 2131231748, 1), 0, 1, 33)
                builder.append(line)
            }
            featureView.text = builder
            // The expiry date takes precedence over the next billing date. When both are empty,
            // the date line is hidden. The formatted date is passed a second time so that only
            // that part is bolded.
            if (subscription.accessExpiresAt.length > 0) {
                binding.billingDateText.text = ComposeHelpers.boldPart(
                    AppUtils.concat("Access expires: ", UtilityBase.formatDate(subscription.accessExpiresAt)),
                    UtilityBase.formatDate(subscription.accessExpiresAt),
                )
            } else if (subscription.nextBillingDate.length > 0) {
                binding.billingDateText.text = ComposeHelpers.boldPart(
                    AppUtils.concat("Next billing date: ", UtilityBase.formatDate(subscription.nextBillingDate)),
                    UtilityBase.formatDate(subscription.nextBillingDate),
                )
            } else {
                binding.billingDateText.visibility = 8
            }
            val adapter = tertiary as SubscriptionProductAdapter
            if (!subscription.isCanceled) {
                if (subscription.statusNote.length == 0) {
                    binding.statusNoteView.visibility = 8
                }
                // Matches by product id first, then by plan id, accepting "product.plan" as well
                val current = subscription.products?.lastOrNull {
                    subscription.productId == it.productId ||
                        subscription.productId == it.productId + "." + it.planId
                } ?: subscription.products?.lastOrNull {
                    subscription.planId == it.productId ||
                        subscription.planId == it.productId + "." + it.planId
                }
                // For example, a productId of "pro.annual" matches a product with productId "pro"
                // and planId "annual". Because lastOrNull is used, the last match wins. When
                // nothing matches, period is null and neither offer branch runs.
                val period = current?.period
                val yearly = subscription.products?.filter { it.period == BillingPeriod.YEARLY }
                val monthly = subscription.products?.filter { it.period == BillingPeriod.MONTHLY }
                val firstYearly = yearly?.firstOrNull()
                val firstMonthly = monthly?.firstOrNull()
                val monthlyOfferType = RequestUtils.resolve(monthly ?: emptyList())
                val yearlyOfferType = RequestUtils.resolve(yearly ?: emptyList())
                // A monthly subscriber is offered the yearly plan and a yearly subscriber the
                // monthly one. Here 0 is View.VISIBLE and 8 is View.GONE.
                when (period) {
                    BillingPeriod.MONTHLY -> {
                        binding.yearlyBadge.visibility = if (!firstYearly?.badge.isNullOrEmpty()) 0 else 8
                        binding.yearlyBadgeIcon.visibility = if (!firstYearly?.badge.isNullOrEmpty()) 0 else 8
                        binding.yearlyBadge.text = firstYearly?.badge
                        binding.offerSection.visibility = 0
                        binding.monthlyOffer.visibility = 8
                        binding.yearlyOffer.visibility = 0
                        binding.freeTrialLabel.visibility = if (monthlyOfferType == OfferType.FREE_TRIAL) 0 else 8
                        // The badge and eligibility come from the first product of the period, but
                        // the displayed price comes from the last one. An empty list gives an
                        // empty price string.
                        binding.yearlyPriceButton.text = UtilityBase.priceLabel(
                            yearlyOfferType,
                            yearly?.lastOrNull()?.price ?: "",
                            BillingPeriod.YEARLY,
                        )
                        binding.offerDescription.text = UtilityBase.offerDescription(
                            yearlyOfferType,
                            yearly ?: emptyList(),
                            firstYearly?.isEligible ?: false,
                        )
                        binding.yearlyOfferDetails.text = UtilityBase.offerDetails(yearlyOfferType, yearly ?: emptyList())
                        val productId = yearly?.firstOrNull()?.productId
                        // The listener is attached only when the first product has a non-empty id.
                        // The trailing int tells the adapter which button fired.
                        if (!productId.isNullOrEmpty()) {
                            binding.yearlyPriceButton.setOnClickListener(ChoiceClickListener(adapter, yearly, 0))
                        }
                    }
                    BillingPeriod.YEARLY -> {
                        binding.monthlyBadge.visibility = if (!firstMonthly?.badge.isNullOrEmpty()) 0 else 8
                        binding.monthlyBadgeIcon.visibility = if (!firstMonthly?.badge.isNullOrEmpty()) 0 else 8
                        binding.monthlyBadge.text = firstMonthly?.badge
                        binding.offerSection.visibility = 0
                        binding.freeTrialLabel.visibility = if (yearlyOfferType == OfferType.FREE_TRIAL) 0 else 8
                        binding.yearlyOffer.visibility = 8
                        binding.monthlyOffer.visibility = 0
                        binding.offerDescription.text = UtilityBase.offerDescription(
                            monthlyOfferType,
                            monthly ?: emptyList(),
                            firstMonthly?.isEligible ?: false,
                        )
                        binding.monthlyOfferDetails.text = UtilityBase.offerDetails(monthlyOfferType, monthly ?: emptyList())
                        binding.monthlyOfferTitle.text = adapter.context.getString(2131952313)
                        binding.monthlyPriceButton.text = UtilityBase.priceLabel(
                            monthlyOfferType,
                            monthly?.lastOrNull()?.price ?: "",
                            BillingPeriod.MONTHLY,
                        )
                        val productId = monthly?.firstOrNull()?.productId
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
                val planId = subscription.planId
                // The match on "yearly" is case-sensitive, and a null planId selects the
                // non-yearly label. The paintFlags assignment below replaces every other paint
                // flag on this label.
                binding.currentPlanLabel.text = if (planId?.contains("yearly", false) == true) {
                    adapter.context.getString(2131952310)
                } else {
                    adapter.context.getString(2131952309)
                }
                // Strike-through
                binding.currentPlanLabel.paintFlags = 16
            }
            // This button is wired for canceled and active subscriptions alike.
            binding.manageButton.setOnClickListener(AdapterClickListener(adapter, 6))
            Unit
        }
        10 -> {
            val binding = result as PlanGroupBinding
            val data = secondary as SubscriptionData
            val groupBinding = binding as SettingsFormBinding
            groupBinding.plans = data
            synchronized(groupBinding) {
                groupBinding.dirtyFlags = groupBinding.dirtyFlags or 1L
            }
            groupBinding.notifyPropertyChanged(1)
            groupBinding.requestRebind()
            val features = data.features
            // When features is null, the feature list is left as it was.
            if (features != null) {
                val holder = tertiary as ViewBindingHolder
                val featureView = binding.featureList
                val featureArray = (features as Collection<String>).toTypedArray()
                val context = holder.itemView.context
                val builder = SpannableStringBuilder()
                for (feature in featureArray) {
                    // Same bullet layout as the detail case: the icon covers the first space.
                    val line = SpannableString(HashUtil.concat("   ", feature, "\n"))
                    // Replaces the first (blank) character with the bullet icon
                    line.setSpan(ImageSpan(context, 2131231748, 1), 0, 1, 33)
                    builder.append(line)
                }
                featureView.text = builder
            }
            val monthly = data.products.filter { it.period == BillingPeriod.MONTHLY }
            val yearly = data.products.filter { it.period == BillingPeriod.YEARLY }
            val firstYearly = yearly.firstOrNull()
            val firstMonthly = monthly.firstOrNull()
            val monthlyOfferType = RequestUtils.resolve(monthly)
            val yearlyOfferType = RequestUtils.resolve(yearly)
            // Matches by product id first, then by plan id, accepting "product.plan" as well
            val current = data.products.lastOrNull {
                it.productId == data.productId || data.productId == it.productId + "." + it.planId
            } ?: data.products.lastOrNull {
                it.productId == data.planId || data.planId == it.productId + "." + it.planId
            }
            val period = current?.period
            binding.monthlyBadge.visibility = if (!firstMonthly?.badge.isNullOrEmpty()) 0 else 8
            binding.monthlyBadgeIcon.visibility = if (!firstMonthly?.badge.isNullOrEmpty()) 0 else 8
            binding.yearlyBadge.visibility = if (!firstYearly?.badge.isNullOrEmpty()) 0 else 8
            binding.yearlyBadgeIcon.visibility = if (!firstYearly?.badge.isNullOrEmpty()) 0 else 8
            binding.monthlyBadge.text = firstMonthly?.badge
            binding.yearlyBadge.text = firstYearly?.badge
            binding.yearlyDescription.text = UtilityBase.offerDescription(
                yearlyOfferType,
                yearly,
                firstYearly?.isEligible ?: false,
            )
            binding.yearlyDetails.text = UtilityBase.offerDetails(yearlyOfferType, yearly)
            binding.monthlyDescription.text = UtilityBase.offerDescription(
                monthlyOfferType,
                monthly,
                firstMonthly?.isEligible ?: false,
            )
            binding.monthlyDetails.text = UtilityBase.offerDetails(monthlyOfferType, monthly)
            binding.yearlyPriceButton.text = UtilityBase.priceLabel(
                yearlyOfferType,
                yearly.lastOrNull()?.price ?: "",
                BillingPeriod.YEARLY,
            )
            binding.monthlyPriceButton.text = UtilityBase.priceLabel(
                monthlyOfferType,
                monthly.lastOrNull()?.price ?: "",
                BillingPeriod.MONTHLY,
            )
            val adapter = primary as SubscriptionAdapter
            // With no matched current plan, both cards are shown and the marker is hidden. The
            // listeners then use the last product of each period and carry the tags 2 and 3
            // instead of 0 and 1.
            when (period) {
                BillingPeriod.MONTHLY -> {
                    binding.currentPlanMarker.visibility = 0
                    binding.monthlyCard.visibility = 8
                    binding.yearlyCard.visibility = 0
                    binding.freeTrialLabel.visibility = if (monthlyOfferType == OfferType.FREE_TRIAL) 0 else 8
                    val productId = yearly.firstOrNull()?.productId
                    if (!productId.isNullOrEmpty()) {
                        binding.yearlyPriceButton.setOnClickListener(SubscriptionClickListener(adapter, yearly, 0))
                    }
                }
                BillingPeriod.YEARLY -> {
                    binding.currentPlanMarker.visibility = 0
                    binding.monthlyCard.visibility = 0
                    binding.yearlyCard.visibility = 8
                    binding.freeTrialLabel.visibility = if (yearlyOfferType == OfferType.FREE_TRIAL) 0 else 8
                    binding.offerTitle.text = adapter.context.getString(2131952313)
                    val productId = monthly.firstOrNull()?.productId
                    if (!productId.isNullOrEmpty()) {
                        binding.monthlyPriceButton.setOnClickListener(SubscriptionClickListener(adapter, monthly, 1))
                    }
                }
                else -> {
                    binding.currentPlanMarker.visibility = 8
                    binding.monthlyCard.visibility = 0
                    binding.yearlyCard.visibility = 0
                    val monthlyProductId = monthly.lastOrNull()?.productId
                    if (!monthlyProductId.isNullOrEmpty()) {
                        binding.monthlyPriceButton.setOnClickListener(SubscriptionClickListener(adapter, monthly, 2))
                    }
                    val yearlyProductId = yearly.lastOrNull()?.productId
                    if (!yearlyProductId.isNullOrEmpty()) {
                        binding.yearlyPriceButton.setOnClickListener(SubscriptionClickListener(adapter, yearly, 3))
                    }
                }
            }
            Unit
        }
        11 -> {
            val factoryHolder = result as PredefinedUiFactoryHolder
            var layout = secondary as UsercentricsLayout?
            if (layout == null) {
                // This mapping runs only when no layout was passed in. An ordinal beyond 3 throws
                // NoWhenBranchMatchedException.
                layout = when (factoryHolder.uiHolder.settings.customization.layoutSettings.firstLayerVariant.ordinal) {
                    0 -> UsercentricsLayout.Sheet
                    1 -> UsercentricsLayout.Full
                    2 -> UsercentricsLayout.Popup(PopupPosition.BOTTOM)
                    3 -> UsercentricsLayout.Popup(PopupPosition.CENTER)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val banner = primary as UsercentricsBanner
            val context = banner.context
            // Without a context nothing is shown. With a destroyed context the handler is built
            // but never run. Exceptions thrown while showing the banner are discarded.
            if (context != null) {
                val showBannerHandler = b_2(banner, context, tertiary as BannerSettings, layout, factoryHolder)
                if (!UiUtils.isContextDestroyed(context)) {
                    try {
                        showBannerHandler.invoke()
                    } catch (e: Exception) {
                    }
                }
            }
            Unit
        }
        12 -> {
            val data = result as TCFData
            val manager = secondary as ConsentManager
            val payload = TCFConsentPayload(
                manager.dependencies.locationService.value.provider.isEnabled(),
                data.b,
                data.f,
            )
            // The consent is stored before the optional follow-up callback sees the data. A null
            // tertiary skips that callback.
            manager.storeTcfConsent(primary as ArrayList<Any?>, payload)
            (tertiary as SwitchLambda?)?.invoke(data)
            Unit
        }
        13 -> {
            val uiHolder = result as UiHolder
            val bundle = uiHolder.settings.customization
            val manager = primary as ConsentManager
            var variant = tertiary as LayoutVariant?
            if (variant == null) {
                // This mapping runs only when no variant was passed in. An ordinal beyond 3 throws
                // NoWhenBranchMatchedException.
                variant = when (bundle.layoutSettings.firstLayerVariant.ordinal) {
                    0 -> LayoutVariant.SHEET
                    1 -> LayoutVariant.FULL
                    2 -> LayoutVariant.POPUP_BOTTOM
                    3 -> LayoutVariant.POPUP_CENTER
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val uiFlags = manager.dependencies.uiFlags.value
            // The variant name is stored before the factory callback runs, so the callback can
            // already read it.
            uiFlags.storage.put("ui_variant", variant.name)
            val uiService = manager.dependencies.uiService.value
            (secondary as Function1<Any?, Any?>).invoke(PredefinedUiFactoryHolder(uiHolder, uiService))
            Unit
        }
        else -> {
            val context = result as Context
            WebView(context)
                .apply {
                    // Pinch zoom stays enabled while the on-screen zoom buttons are hidden. Wide
                    // viewport together with overview mode loads the page zoomed out to fit the
                    // screen width. The configured WebView is the return value.
                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                    settings.useWideViewPort = true
                    settings.loadWithOverviewMode = true
                    webViewClient =
                        PageLoadClient(primary as Ref.ObjectRef<String>, tertiary as MutableState<Boolean>)
                    loadUrl(secondary as String)
                }
        }
    }
}
