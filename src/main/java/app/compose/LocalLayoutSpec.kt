/*
 * Supplies layout dimensions to Compose through composition locals. One is a Java-visible local
 * typed Any, whose default comes from SingletonProvider. The other is a private local behind
 * [current] that hands out LayoutSpec's constructor defaults. Dimension values are written as
 * plain floats and sp-tagged longs so they line up with AppDimensions' constructor.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Layout sizes shared by the screens, built once when the class loads, and the composition local
 * whose default (SingletonProvider.second) is defaultSpec. AppTheme holds the color scheme's
 * local in the same way. [current] is the welcome screen's spacing and text sizes.
 */
object LocalLayoutSpec {
    // Dp values are plain floats and text sizes packed TextUnit longs, in AppDimensions'
    // constructor order. The values follow the field names (a 4 dp grid); the shipped values
    // are not known.
    @JvmField
    val defaultSpec = AppDimensions(4f, 8f, 4f, 8f, 16f, 24f, 32f, 48f, sp(12), sp(14), sp(16), sp(20), sp(28), sp(24), sp(18), sp(16), 4f, 8f, sp(32), 16f, 2f, 4f, 48f, 32f, 8f, 24f, 24f, 24f, sp(18), 1f, 1f)

    /** A TextUnit in sp as AppDimensions keeps it, packed in a Long (unit bits over the float's bits). */
    private fun sp(value: Int): Long = 0x1_0000_0000L or (value.toFloat().toRawBits().toLong() and 0xFFFF_FFFFL)

    /**
     * A static local: providing a new value recomposes everything under the provider instead of
     * tracking single reads. It is typed Any, so readers such as LocalAppDimensions cast it.
     */
    @JvmField
    val local: ProvidableCompositionLocal<Any> = staticCompositionLocalOf(SingletonProvider.second)

    @JvmStatic
    fun getLocal(): ProvidableCompositionLocal<Any> = local

    /**
     * Private and never provided inside this object, so [current] always yields the defaults from
     * LayoutSpec's constructor.
     */
    private val welcomeSpec = staticCompositionLocalOf { LayoutSpec() }

    val current: LayoutSpec
        /**
         * Read-only composable: it can be called only during composition and creates no group of
         * its own.
         */
        @Composable @ReadOnlyComposable get() = welcomeSpec.current
}

/**
 * The welcome screen's sizes: spacings, the buttons' text size ([buttonHeight]), the header title
 * and the pager's page text. The shipped values are not known; these follow the 4 dp grid.
 */
data class LayoutSpec(
    val smallSpacing: Dp = 8.dp,
    val topSpacing: Dp = 8.dp,
    val mediumSpacing: Dp = 16.dp,
    val largeSpacing: Dp = 24.dp,
    val textPadding: Dp = 24.dp,
    val buttonHeight: TextUnit = 18.sp,
    val titleSize: TextUnit = 24.sp,
    val imageLift: Dp = 16.dp,
    val spacing: Dp = 16.dp,
    val sideSpacing: Dp = 24.dp,
    val extraSpacing: Dp = 24.dp,
    val captionSize: TextUnit = 18.sp,
    val bodySize: TextUnit = 16.sp,
)
