/*
 * Captures every argument of FirebaseAnalyticsProvider.renderButton so the button can be rendered
 * again later by calling this object with a Composer. Colors are held as Long values and passed on
 * unchanged.
 */
package app.login2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.helpers.FirebaseAnalyticsProvider

internal class ButtonContentWrapper(
    val label: String,
    val textColor: Long,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val icons: List<Any>,
    val containerColor: Long,
    val contentColor: Long,
    val enabled: Boolean,
    val borderColor: Long,
    val selected: Boolean,
    val changedFlags: Int
) : (Composer, Int) -> Unit {

    /**
     * invokedFlags is ignored. The stored changedFlags, with the lowest bit set, go through
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer, invokedFlags: Int) {
        FirebaseAnalyticsProvider.renderButton(
            label,
            textColor,
            onClick,
            modifier,
            icons,
            containerColor,
            contentColor,
            enabled,
            borderColor,
            selected,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
