/*
 * Stores the arguments of UiHelpers.indicatorDot and makes that call again when invoked with a
 * Composer. invokedFlags is ignored, and the stored changedFlags, with the lowest bit set, go
 * through updateChangedFlags.
 */
package app.login2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.helpers.UiHelpers

internal class PanelContentWrapper(
    val enabled: Boolean,
    val startPadding: Float,
    val endPadding: Float,
    val modifier: Modifier,
    val changedFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, invokedFlags: Int) {

        UiHelpers.indicatorDot(
            enabled,

            startPadding,
            endPadding,
            modifier,

            composer,
            updateChangedFlags(changedFlags or 1)
        )

    }
}
