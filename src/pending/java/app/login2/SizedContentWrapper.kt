/*
 * Stores the arguments of UiHelpers.indicatorRow and makes that call again when invoked with a
 * Composer.
 */
package app.login2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.helpers.UiHelpers

internal class SizedContentWrapper(
    val rowCount: Int,
    val columnCount: Int,
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val modifier: Modifier,
    // Not kept: the row is always redrawn with fixed flags.
    @Suppress("UNUSED_PARAMETER") changedFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, invokedFlags: Int) {
        // invokedFlags is ignored as well, so every call passes updateChangedFlags(1), however the
        // wrapper is invoked.
        UiHelpers.indicatorRow(
                rowCount,
                columnCount,
                horizontalPadding,
                verticalPadding,
                modifier,
                composer,
                updateChangedFlags(1)
        )
    }

}
