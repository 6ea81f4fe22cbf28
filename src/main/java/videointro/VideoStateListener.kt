/*
 * A Media3 Player.Listener that overrides only onRenderedFirstFrame and writes true into the
 * shared MutableState, which recomposes whatever reads it.
 */
package videointro

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

/**
 * Player listener that app.ui3.SwitchLambda kind 16 registers on the video player for as long as
 * the intro screen lives; it sets [state] once the player has rendered its first frame, which
 * lifts the screen's overlay.
 */
class VideoStateListener(val state: MutableState<Any?>) : Player.Listener {
    override fun onRenderedFirstFrame() {
        state.value = true
    }
}
