/*
 * Shows or hides the banner by animating two views together: the banner container slides, and the
 * lazily built wrapper around it fades. Each transition begins just before its view's visibility
 * changes, because TransitionManager captures the start state at that call and animates to the
 * state that follows. Only the fade carries the caller's callback, wrapped in a TransitionRelay.
 */
package app.banner

import android.content.Context
import android.widget.FrameLayout
import app.tasks2.ReceiverCallback
import app.transition.TransitionRelay
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager

internal class BannerPresenter(
    internal val context: Context,
    internal val theme: BannerTheme,
    internal val backgroundColor: Int?,
    internal val bannerContainerView: BannerContainerView,
    internal val isVisibleByDefault: Boolean,
) {
    /**
     * This view is built once, on first access, and kind 0 adds bannerContainerView to it.
     */
    val wrapperView by lazy { BannerLayoutFactory(this, 0)() }

    /**
     * Kind 1 returns wrapperView, so both properties refer to the same layout.
     */
    val bannerView by lazy { BannerLayoutFactory(this, 1)() }

    fun show(params: BannerShowParams, callback: ReceiverCallback?) {
        TransitionManager.beginDelayedTransition(
            bannerContainerView,
            Slide().apply {
                duration = 300
                addTarget(bannerContainerView)
            },
        )
        bannerContainerView.visibility = params.visibility
        TransitionManager.beginDelayedTransition(
            wrapperView,
            Fade(params.direction).apply {
                duration = 300
                addTarget(wrapperView)
                callback?.let { addListener(TransitionRelay(it, 1)) }
            },
        )
        wrapperView.visibility = params.visibility
    }

    companion object
}
