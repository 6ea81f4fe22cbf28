package app.login2

import modifier.Modifier
import runtime.Composer
import runtime.ComposerOps
import screens.PagerScreens
import window.WindowInfo

/**
 * Recomposes the indicator for the pager.
 *
 * @property enabled Is the indicator enabled.
 * @property state The [WindowInfo].
 * @property modifier The [Modifier].
 * @property flags The changed flags of the call.
 */
public class PagerIndicatorLambda(
        public val enabled: Boolean,
        public val state: WindowInfo,
        public val modifier: Modifier,
        public val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(scope: Composer, flags: Int) {
        // Uses the stored flags, not the invoke argument, with bit 1 set.
        PagerScreens.pagerIndicator(enabled, state, modifier, scope, ComposerOps.updateChangedFlags(this.flags or 1))
    }
}
