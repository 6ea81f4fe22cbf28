package app.login2

import modifier.Modifier
import pager.DefaultPagerState
import runtime.Composer
import runtime.ComposerOps
import screens.PagerScreens
import theme.AppStyle
import window.SizeClass
import window.WindowInfo

/**
 * Recomposes one of the two pager layouts.
 *
 * @property kind Which layout is being used.
 * @property items The items of the pager.
 * @property firstState The extra list for the first layout, the first [SizeClass] for the other.
 * @property secondState The [WindowInfo] for the first layout, the second [SizeClass] for the other.
 * @property pagerState The [DefaultPagerState].
 * @property labels The labels of the pager.
 * @property flag Passed through to the layout.
 * @property size Passed through to the layout.
 * @property modifier The [Modifier].
 * @property flags The changed flags of the call.
 */
public class PagerLayoutLambda : Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructor; invoke calls pagerWithWindowInfo for 0 and pagerWithSizeClasses
     * otherwise.
     */
    public val kind: Int
    public val items: List<*>
    public val firstState: Any?
    public val secondState: Any?
    public val pagerState: DefaultPagerState
    public val labels: List<*>
    public val flag: Boolean
    public val size: Long
    public val modifier: Modifier
    public val flags: Int

    /**
     * Kind 1: both states are size classes, and the AppStyle argument is not kept.
     */
    public constructor(
            items: List<*>,
            state: SizeClass,
            secondState: SizeClass,
            pagerState: DefaultPagerState,
            labels: List<*>,
            flag: Boolean,
            size: Long,
            modifier: Modifier,
            flags: AppStyle,
            changed: Int,
    ) {
        kind = 1
        this.items = items
        firstState = state
        this.secondState = secondState
        this.pagerState = pagerState
        this.labels = labels
        this.flag = flag
        this.size = size
        this.modifier = modifier
        this.flags = changed
    }

    /**
     * Kind 0: the list argument named flag becomes firstState and the WindowInfo becomes
     * secondState.
     */
    public constructor(
            items: List<*>,
            pagerState: DefaultPagerState,
            labels: List<*>,
            flag: List<*>,
            size: Long,
            flagValue: Boolean,
            state: WindowInfo,
            modifier: Modifier,
            flags: AppStyle,
            changed: Int,
    ) {
        kind = 0
        this.items = items
        this.pagerState = pagerState
        this.labels = labels
        firstState = flag
        this.size = size
        // The Boolean arrives as flagValue, while the parameter named flag is the list.
        this.flag = flagValue
        secondState = state
        this.modifier = modifier
        this.flags = changed
    }

    /**
     * The invoke argument is ignored; the stored changed flags are passed on with bit 1 set.
     */
    override fun invoke(scope: Composer, flags: Int) {
        when (kind) {
            // These casts hold only because kind was set by the matching constructor.
            0 -> PagerScreens.pagerWithWindowInfo(items, pagerState, labels, firstState as List<*>, size, flag, secondState as WindowInfo, modifier, scope,
                    ComposerOps.updateChangedFlags(this.flags or 1))
            else -> PagerScreens.pagerWithSizeClasses(items, firstState as SizeClass, secondState as SizeClass, pagerState, labels, flag, size, modifier, scope,
                    ComposerOps.updateChangedFlags(this.flags or 1))
        }
    }
}
