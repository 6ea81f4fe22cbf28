package app.login2

import modifier.Modifier
import runtime.Composer
import runtime.ComposerOps
import screens.PagerScreens
import theme.AppStyle
import ui.ColorSet
import window.WindowInfo

/**
 * Recomposes the pager content.
 *
 * @property orientation The [WindowInfo].
 * @property reverseLayout Passed through to the pager content.
 * @property items The items of the pager.
 * @property tabs Passed through to the pager content.
 * @property labels The labels of the pager.
 * @property colors The [ColorSet].
 * @property modifier The [Modifier].
 * @property changed The changed flags of the call.
 */
public class PagerContentLambda(
        public val orientation: WindowInfo,
        public val reverseLayout: Boolean,
        public val items: List<*>,
        public val tabs: List<*>,
        public val labels: List<*>,
        public val colors: ColorSet,
        public val modifier: Modifier,
        flags: AppStyle,
        public val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming flags are ignored; the stored changed flags are passed on with bit 1 set, and
     * the AppStyle argument is not kept.
     */
    override fun invoke(scope: Composer, flags: Int) {
        PagerScreens.pagerContent(orientation, reverseLayout, items, tabs, labels, colors, modifier, scope, ComposerOps.updateChangedFlags(changed or 1))
    }
}
