/*
 * Callback that receives a Composer as its first argument and calls one of two text composables
 * with the stored text, delay, modifier and flag values. The public constructors take the same
 * values in different orders, and argument types decide which one applies. When mode is 0 it calls
 * LabelText, and for any other mode it calls ValueText. The second callback argument is ignored.
 */
package app.auth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.screens.ContextDrawableUtils
import app.ui5.UiUtils

// Re-invokes one of two text composables on recomposition.
internal class ComposeBlockLambda(
    private val mode: Int,
    private val text: String,
    private val delayMillis: Long,
    private val content: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Any?, Any?) -> Unit {
    /**
     * Picked when an Int follows the delay and the Modifier comes fourth; sets mode 0, so
     * LabelText is called.
     */
    constructor(text: String, delayMillis: Long, changedFlags: Int, content: Modifier, defaultFlags: Int) : this(mode = 0, text = text, delayMillis = delayMillis, content = content, changedFlags = changedFlags, defaultFlags = defaultFlags)

    /**
     * Picked when the Modifier directly follows the delay; sets mode 1, so ValueText is called.
     */
    constructor(text: String, delayMillis: Long, content: Modifier, changedFlags: Int, defaultFlags: Int) : this(mode = 1, text = text, delayMillis = delayMillis, content = content, changedFlags = changedFlags, defaultFlags = defaultFlags)

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        when (mode) {
            0 -> {
                // Only defaultFlags gets its lowest bit set and goes through updateChangedFlags;
                // changedFlags is passed as stored.
                ContextDrawableUtils.LabelText(changedFlags, updateChangedFlags(defaultFlags or 1), delayMillis, composer, content, text)
            }
            else -> {
                // Here changedFlags gets the lowest bit set and goes through updateChangedFlags,
                // while defaultFlags is passed as stored.
                UiUtils.ValueText(updateChangedFlags(changedFlags or 1), defaultFlags, delayMillis, composer, content, text)
            }
        }
    }
}
