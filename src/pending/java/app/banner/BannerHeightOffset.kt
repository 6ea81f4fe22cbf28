/*
 * On each call, returns the container's banner wrapper height offset dimension, truncated to whole
 * pixels.
 */
package app.banner

internal class BannerHeightOffset(
    private val container: BannerContainerView,
) : () -> Int {
    override fun invoke(): Int = container.resources.getDimensionPixelOffset(R.dimen.banner_wrapper_height_offset)
}
