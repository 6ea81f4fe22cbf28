/*
 * Holds first-layer banner state and turns button and link taps into actions. Most displayed
 * values are lazy properties, each computed once on first read by a provider picked by index.
 * Providers may read other lazy properties of this model, so initialization follows access order.
 * Decision buttons end the banner through the coordinator with a response built from the consent
 * mediator. Links either open a URL or show the second-layer dialog, carrying ccpaToggleValue
 * along.
 */
package usercentrics.ui

import banner.AnalyticsEvent
import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.HeaderImageSettings
import com.usercentrics.sdk.LegalLinksSettings
import com.usercentrics.sdk.UsercentricsImage
import com.usercentrics.sdk.UsercentricsLayout
import consent.ConsentMediator
import coordination.BannerCoordinator
import fallback.FallbackTracker
import labels.ButtonLabels
import layers.Layer
import links.openUrl
import response.toUserResponse
import app.banner.SecondLayerInitialState
import theme.BannerTheme
import tracking.TrackerHolder
import uimodel.AriaLabels
import uimodel.ButtonType
import uimodel.LayerSettings
import uimodel.Link

internal class FirstLayerViewModel(
    val layout: UsercentricsLayout,
    val layerSettings: LayerSettings,
    val consentMediator: ConsentMediator,
    val buttonLabels: ButtonLabels,
    val theme: BannerTheme,
    styleSettings: FirstLayerStyleSettings?,
    logoImage: UsercentricsImage?,
    val linksSettings: LegalLinksSettings,
    val coordinator: BannerCoordinator,
    val toggleMediator: ConsentMediator,
    val useButtonRows: Boolean,
    val ariaLabels: AriaLabels,
    // Accepted but not used.
    extra: Int?
) {

    // When set, the full message is shown even if a short one exists.
    var showFullMessage: Boolean = false
    /**
     * Starts at the footer's toggle value and is handed to the second layer each time it opens.
     */
    var ccpaToggleValue: Boolean? = layerSettings.footer.toggleValue
    val readMoreText: Any? by lazy(LayerValueProvider(this, 5))
    val headerImage: HeaderImageSettings? by lazy(HeaderImageSettingsProvider(styleSettings, logoImage, this))
    val footerButtons: Any? by lazy(FirstLayerPropertyProvider(this, styleSettings, 0))
    val buttons: Any? by lazy(LayerValueProvider(this, 2))
    val title: Any? by lazy(FirstLayerPropertyProvider(this, styleSettings, 3))
    val isFullLayout: Any? by lazy(LayerValueProvider(this, 6))
    val shortMessage: Any? by lazy(FirstLayerPropertyProvider(this, styleSettings, 2))
    val message: Any? by lazy(FirstLayerPropertyProvider(this, styleSettings, 1))
    val legalLinks: Any? by lazy(LayerValueProvider(this, 4))
    val ccpaToggle: Any? by lazy(LayerValueProvider(this, 0))
    val cardSections: Any? by lazy(LayerValueProvider(this, 1))

    /**
     * Prefers the short message unless there is none or showFullMessage is set. For example, a
     * null short message gives the full message whatever the flag says.
     */
    fun handleMessage(): MessageState {
        val value = shortMessage as MessageState?
        return if (value == null) {
            message as MessageState
        } else if (showFullMessage) {
            message as MessageState
        } else {
            (shortMessage as MessageState?)!!
        }
    }

    fun handleDecisionButton(type: ButtonType) {
        // Branches on enum order: 0 accepts all, 1 saves the toggle mediator's decisions, and 2
        // opens the second layer with no tab. Other ordinals do nothing.
        when (type.ordinal) {
            0 -> coordinator.finish(toUserResponse(consentMediator.acceptAll(Layer.FIRST_LAYER)))
            1 -> coordinator.finish(
                toUserResponse(consentMediator.saveDecisions(Layer.FIRST_LAYER, toggleMediator.userDecisions()))
            )
            2 -> openSecondLayer(null)
        }
    }

    fun handleLink(link: Link) {
        val linkType = link.linkType
        when (linkType.ordinal) {
            0 -> {
                val context = coordinator.banner.context
                // Without a banner context the URL is not opened, but the event is still tracked.
                // A null URL is passed as an empty string.
                if (context != null) {
                    val url = link.url
                    openUrl(context, url ?: "")
                }
                val event = link.event
                (TrackerHolder.tracker ?: FallbackTracker(11)).track(event)
            }
            1 -> openSecondLayer(linkType.tabIndex)
            2 -> openSecondLayer(linkType.tabIndex)
        }
    }

    fun openSecondLayer(tabIndex: Int?) {
        val initialState = SecondLayerInitialState(ccpaToggleValue, tabIndex)
        // With no dialog nothing is shown, yet the more-information event is still tracked.
        coordinator.banner.dialog?.show(initialState)
        val event = AnalyticsEvent.MORE_INFORMATION_LINK
        (TrackerHolder.tracker ?: FallbackTracker(11)).track(event)
    }
}
