package videointro

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

/**
 * Player listener that app.ui3.SwitchLambda kind 16 registers on the video player for as long as
 * the composable lives; it keeps [state] at the player's playing flag (guess: only the
 * constructor is called).
 */
class VideoStateListener(val state: MutableState<Any?>) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        state.value = isPlaying
    }
}
