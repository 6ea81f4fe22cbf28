/*
 * Shows the intro video from a media3 Player, with a loading overlay and an error dialog. The
 * first VideoIntroScreen only collects VideoIntroViewModel's state and passes it on to the second.
 * The second takes a plain VideoUiState and so can be used without a view model. The player draws
 * into a view that AndroidView creates once. The overlay depends on firstFrameRendered, a state
 * handed to the effect built from SwitchLambda and keyed on the player.
 */
package com.velnevo.readingeggs.android.features.videointro

import android.os.Build
import android.view.SurfaceView
import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import app.ui3.SwitchLambda
import com.velnevo.readingeggs.android.R
import videointro.SwitchableButtonContent
import videointro.TextButtonContent
import videointro.VideoIntroViewModel
import videointro.VideoUiState

/** The intro screen with the view model's state. */
@Composable
fun VideoIntroScreen(videoPlayer: Player, viewModel: VideoIntroViewModel, onDismissRequest: () -> Any) {
    // Collecting here keeps the inner overload independent of the view model.
    val state by viewModel.state.collectAsState()
    VideoIntroScreen(state, videoPlayer, onDismissRequest)
}

/**
 * The intro video drawn by [player] (a surface view from API 31, a texture view below), covered by
 * an overlay with a progress indicator until its first frame is rendered or while the video has
 * finished; [uiState]'s error dialog (after a failed user load) has one OK, which runs
 * [onDismissRequest].
 */
@Composable
fun VideoIntroScreen(uiState: VideoUiState, player: Player, onDismissRequest: () -> Any) {
    // Plain remember, starting at false; because it is Any?, it is compared with true, so any
    // value other than true keeps the overlay.
    val firstFrameRendered = remember { mutableStateOf<Any?>(false) }
    // The cast makes the SwitchLambda fit DisposableEffect's effect type; keying on player
    // disposes it and runs it again whenever a different player arrives.
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(player, effect = SwitchLambda(16, player, firstFrameRendered) as DisposableEffectScope.() -> DisposableEffectResult)
    Box(modifier = Modifier.fillMaxWidth()) {
        // The view type is chosen once, when the factory runs.
        AndroidView(
            factory = { context ->
                if (Build.VERSION.SDK_INT < 31) {
                    TextureView(context).also { player.setVideoTextureView(it) }
                } else {
                    SurfaceView(context).also { player.setVideoSurfaceView(it) }
                }
            },
            modifier = Modifier.fillMaxSize().wrapContentSize(),
        )
        // Either condition shows the overlay, so after the video finishes the overlay returns even
        // though frames were rendered.
        if (firstFrameRendered.value != true || uiState.isVideoFinished) {
            Box(
                modifier = Modifier.matchParentSize().background(colorResource(R.color.loading_overlay)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(72.dp), color = MaterialTheme.colorScheme.primary)
            }
        }
    }
    // Tapping outside the dialog and pressing the OK button both call onDismissRequest; its return
    // value is ignored.
    if (uiState.showErrorDialog) {
        AlertDialog(
            onDismissRequest = { onDismissRequest() },
            confirmButton = { TextButton(onClick = { onDismissRequest() }) { TextButtonContent(this) } },
            title = { SwitchableButtonContent.PrimaryInstance() },
            text = { SwitchableButtonContent.SecondaryInstance() },
        )
    }
}
