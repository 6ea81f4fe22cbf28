/*
 * Converts the layer content's logo URL with ImageUrl.from. HeaderImageSettingsProvider uses the
 * result as the last header-image fallback.
 */
package usercentrics.ui

import com.usercentrics.sdk.UsercentricsImage

internal class HeaderImageUrlProvider(
    private val firstLayerModel: FirstLayerViewModel
) : () -> UsercentricsImage.ImageUrl? {

    override fun invoke(): UsercentricsImage.ImageUrl? {
        return UsercentricsImage.ImageUrl.from(firstLayerModel.layerSettings.content.logoUrl)
    }
}
