/*
 * When the composer invokes it, recomposes uiStateContent with the stored label, query callback,
 * modifier and enabled value. It ignores p2. The stored changed flags, with their lowest bit set,
 * go through updateChangedFlags and are passed after the composer.
 */
package app.ui.cards

import I1.W_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.search.uiStateContent

/**
 * Recomposition relay for the query content.
 */
class StatefulContentRelay(
    private val safeLabel: String,
    private val onQueryChange: (String) -> Unit,
    private val combinedModifier: Modifier.Companion,
    private val enabled: W_2,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val updateChangedFlags = updateChangedFlags(changed or 1)
        uiStateContent(
            safeLabel,
            onQueryChange,
            combinedModifier,
            enabled,
            p1,
            updateChangedFlags
        )
    }
}
