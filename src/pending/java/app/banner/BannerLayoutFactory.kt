/*
 * Builds the presenter's frame layouts by kind. Kind 0 creates a new invisible, full-size wrapper
 * that holds the banner container, with a background from the presenter's color or else the theme
 * palette's. Any other kind returns the presenter's wrapperView, which builds it through kind 0 on
 * first access.
 */
package app.banner

import android.view.View
import android.widget.FrameLayout

internal class BannerLayoutFactory(
    private val owner: BannerPresenter,
    private val kind: Int,
) : () -> FrameLayout {

    override fun invoke(): FrameLayout {
        when (kind) {
            0 -> return FrameLayout(owner.context).apply {
                visibility = View.INVISIBLE
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
                // addView throws if bannerContainerView already has a parent, so this branch must
                // run only once per container.
                addView(owner.bannerContainerView)
                (owner.backgroundColor ?: owner.theme.palette.backgroundColor)
                    ?.let { setBackgroundColor(it) }
            }
        }
        return owner.wrapperView
    }
}
