/*
 * Picks the header image by priority: the style's own headerImage first, then the given logo
 * image, then an image from the content's logo URL, and otherwise null. Both logo cases pair the
 * image with an alignment derived from the content's logo position.
 */
package usercentrics.ui

import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.HeaderImageSettings
import com.usercentrics.sdk.SectionAlignment
import com.usercentrics.sdk.UsercentricsImage

internal class HeaderImageSettingsProvider(
    private val styleSettings: FirstLayerStyleSettings?,
    private val logoImage: UsercentricsImage?,
    private val firstLayerModel: FirstLayerViewModel
) : () -> HeaderImageSettings? {

    override fun invoke(): HeaderImageSettings? {
        // These are held lazily, so the URL and the alignment are computed only when an earlier
        // option is missing.
        val headerImageUrlProvider = lazy(HeaderImageUrlProvider(firstLayerModel))
        val firstLayerLogoSectionAlignmentProvider = lazy(LayerValueProvider(firstLayerModel, 3))

        val headerImageSettings = when {
            styleSettings?.headerImage != null -> styleSettings.headerImage
            logoImage != null -> HeaderImageSettings.LogoSettings(
                logoImage,
                firstLayerLogoSectionAlignmentProvider.value as SectionAlignment?
            )
            (headerImageUrlProvider.value as UsercentricsImage?) != null -> HeaderImageSettings.LogoSettings(
                headerImageUrlProvider.value!!,
                firstLayerLogoSectionAlignmentProvider.value as SectionAlignment?
            )
            else -> null
        }

        return headerImageSettings
    }
}
