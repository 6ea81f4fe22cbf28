/*
 * Stores the arguments for UiHelpers.iconGridLayout and makes that call again when invoked with a
 * Composer. invokedFlags is ignored. The stored changed value, with its lowest bit set, goes
 * through updateChangedFlags, and flags is passed on unchanged.
 */
package app.login2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.helpers.UiHelpers
import model.Label

internal class ActionContentWrapper(
    val selected: Boolean,
    val primaryLabel: Label,
    val secondaryLabel: Label,
    val enabled: Boolean,
    val changed: Int,
    val flags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, invokedFlags: Int) {

        UiHelpers.iconGridLayout(
            selected,
            primaryLabel,
            secondaryLabel,
            enabled,
            composer,
            updateChangedFlags(changed or 1),
            flags
        )

    }
}
