/*
 * Computes one first-layer display value per index and serves as a lazy initializer in
 * FirstLayerViewModel: 0 gives the footer buttons, 1 the message, 2 the short message, and
 * anything else the title. Each case reads the model's layer settings when invoked, so the result
 * reflects those settings at first access.
 */
package usercentrics.ui

import actions.FooterButtons
import com.usercentrics.sdk.FirstLayerStyleSettings

internal class FirstLayerPropertyProvider(
    private val firstLayerModel: FirstLayerViewModel,
    private val styleSettings: FirstLayerStyleSettings?,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val model = firstLayerModel
                // Reading ccpaToggle forces that lazy property, and the button factory only learns
                // whether a toggle exists, not its value.
                val hasCcpaToggle = (model.ccpaToggle as CcpaToggleState?) != null
                val buttonLayout = styleSettings?.buttonLayout
                val buttons = model.buttons as List<*>
                FooterButtons.create(hasCcpaToggle, buttonLayout, buttons, model.theme, model.buttonLabels)
            }
            1 -> {
                val content = firstLayerModel.layerSettings.content
                val settings = styleSettings
                // The message style is read but not applied.
                settings?.message
                settings?.message
                settings?.message
                settings?.message
                settings?.message
                settings?.message
                settings?.message
                MessageState(content.message)
            }
            2 -> {
                val shortMessage = firstLayerModel.layerSettings.content.shortMessage
                // No short message yields null. handleMessage and readMoreText treat that null as
                // absent, so the full message is shown and no read-more text is offered.
                if (shortMessage == null) {
                    null
                } else {
                    val settings = styleSettings
                    // The message style is read but not applied.
                    settings?.message
                    settings?.message
                    settings?.message
                    settings?.message
                    settings?.message
                    settings?.message
                    settings?.message
                    MessageState(shortMessage)
                }
            }
            else -> {
                // Any index other than 0, 1 or 2 ends here and builds the title from the plain
                // content text.
                val content = firstLayerModel.layerSettings.content
                val settings = styleSettings
                // The title style is read but not applied.
                settings?.title
                settings?.title
                settings?.title
                settings?.title
                TitleState(content.title)
            }
        }
    }
}
