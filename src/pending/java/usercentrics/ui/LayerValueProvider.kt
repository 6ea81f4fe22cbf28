/*
 * Computes one first-layer value per index and serves as a lazy initializer for
 * FirstLayerViewModel. The possible values are toggle state, card sections, footer buttons, logo
 * alignment, legal links, read-more text, or whether the layout is Full. Each case reads the model
 * when first invoked.
 */
package usercentrics.ui

import cards.CardMapper
import com.usercentrics.sdk.LegalLinksSettings
import com.usercentrics.sdk.SectionAlignment
import com.usercentrics.sdk.UsercentricsLayout
import lists.finalizeList
import logo.LogoPosition
import sections.CardSection
import uimodel.LinkType

internal class LayerValueProvider(
    private val firstLayerModel: FirstLayerViewModel,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val footer = firstLayerModel.layerSettings.footer
                val ccpaToggle = footer.ccpaToggle
                // The toggle label comes from the footer's ccpaToggle, but the initial value comes
                // from footer.toggleValue.
                if (ccpaToggle == null) null else CcpaToggleState(ccpaToggle.label, footer.toggleValue)
            }
            1 -> {
                val cardMapper = CardMapper()
                val model = firstLayerModel
                val cardSections = model.layerSettings.sections.map { section ->
                    val title = section.title
                    val cards = section.cards.map { card ->
                        cardMapper.map(card, model.toggleMediator.toggleFor(card), model.toggleMediator)
                    }
                    // Called after each section's cards are mapped, so the mediator sees section
                    // boundaries in section order.
                    model.toggleMediator.onSectionCompleted()
                    CardSection(title, cards, null, null)
                }
                finalizeList(cardSections)
            }
            2 -> {
                val model = firstLayerModel
                val useButtonRows = model.useButtonRows
                val footer = model.layerSettings.footer
                if (useButtonRows) footer.buttonRows else footer.buttons
            }
            3 -> {
                val logoPosition = firstLayerModel.layerSettings.content.logoPosition
                // A missing logo position gives a null alignment, which LogoSettings receives as
                // is.
                when (logoPosition) {
                    null -> null
                    LogoPosition.START -> SectionAlignment.START
                    LogoPosition.CENTER -> SectionAlignment.CENTER
                    LogoPosition.END -> SectionAlignment.END
                }
            }
            4 -> {
                val model = firstLayerModel
                val linksSettings = model.linksSettings
                // URL links are left out when legal links are limited to the second layer or hidden.
                val hideUrlLinks = linksSettings == LegalLinksSettings.SECOND_LAYER_ONLY ||
                    linksSettings == LegalLinksSettings.HIDDEN
                val legalLinks = model.layerSettings.content.legalLinks
                // For example, with HIDDEN and one URL link plus one link of another type, only
                // the non-URL link is kept. Under other settings all links pass.
                finalizeList(legalLinks.filter { link -> !(hideUrlLinks && link.linkType == LinkType.URL) })
            }
            5 -> {
                val model = firstLayerModel
                // Reading shortMessage forces its lazy value, so read-more text exists only
                // alongside a short message.
                if ((model.shortMessage as MessageState?) == null) null else model.layerSettings.content.readMoreText
            }
            else -> firstLayerModel.layout is UsercentricsLayout.Full
        }
    }
}
