/*
 * Marks the player prepared once preparation finishes, then calls play() again.
 */
package app.main

import android.media.MediaPlayer

class MusicPreparedListener(private val mediaPlayer: BackgroundMusicPlayer) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mpl: MediaPlayer?) {
        mediaPlayer.isPrepared = true
        mediaPlayer.play()
    }
}
