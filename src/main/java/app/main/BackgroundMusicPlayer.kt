/*
 * Plays looping background music only while its caller has set isEnabled and the mute flag in
 * shared preferences is off. play() starts the player once it is prepared and otherwise calls
 * prepare(), which turns on looping and starts asynchronous preparation. The MusicPreparedListener
 * then sets isPrepared and calls play() again. stop() clears isPrepared, so the next play()
 * prepares the player afresh.
 */
package app.main

import android.media.MediaPlayer
import timber.log.Timber
import app.session2.PreferencesStorage

class BackgroundMusicPlayer(
    val mediaPlayer: MediaPlayer,
    private val preferences: PreferencesStorage
) {
    var isEnabled = false
    var isPrepared = false

    fun play() {
        if (!isEnabled) {
            return
        }

        val isMuted = preferences.sharedPreferences.getBoolean(
            "com.velnevo.readingeggs.android.domain.storage.mute_background_music",
            false
        )
        if (isMuted) {
            return
        }

        // A player that is already playing is left alone, and an IllegalStateException from
        // start() is logged rather than thrown.
        if (isPrepared) {
            if (!mediaPlayer.isPlaying) {
                try {
                    mediaPlayer.start()
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
            }
        } else {
            prepare()
        }
    }

    fun prepare() {
        try {
            mediaPlayer.isLooping = true
            mediaPlayer.setOnPreparedListener(MusicPreparedListener(this))

            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            Timber.e(
                "Error preparing background music",
                e
            )
        }
    }

    fun stop() {
        try {
            mediaPlayer.stop()
        } catch (e: IllegalStateException) {
            Timber.e(e)
        } finally {
            // This is reset in finally, so even a failed stop forces the next play() to prepare
            // again.
            isPrepared = false
        }
    }
}
