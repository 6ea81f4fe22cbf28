/*
 * Recomposes imageContent with the stored resource string, Color value and Modifier. It ignores
 * p2, and the flags it passes are always updateChangedFlags(1).
 */
package app.ui.cards

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.image.imageContent

/** Recomposition relay for the image content; the changed flags are fixed. */
class ImageRelay(
    private val imageRes: String,
    private val labelTextColor: Color,
    private val color: Modifier,
    changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val updateChangedFlags = updateChangedFlags(1)
        imageContent(imageRes, labelTextColor, color, p1, updateChangedFlags)
    }
}
