package com.velnevo.readingeggs.android.features.videointro

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import videointro.VideoIntroViewModel

/**
 * The intro video full screen, drawn by [videoPlayer] on a surface; a progress indicator shows
 * while the video has finished but the start checks are still loading.
 */
@Composable
fun VideoIntroScreen(videoPlayer: Player, viewModel: VideoIntroViewModel) {
    val state by viewModel.state.collectAsState()
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { context -> SurfaceView(context).also { videoPlayer.setVideoSurfaceView(it) } },
            modifier = Modifier.fillMaxSize(),
        )
        if (state.isVideoFinished && state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
