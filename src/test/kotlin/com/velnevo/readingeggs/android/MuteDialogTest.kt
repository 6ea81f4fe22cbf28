/*
 * Sets the music stream's volume to zero through the audio service and starts MainActivity. It
 * then checks that exactly one dialog was shown and that its title is the mute prompt.
 */
package com.velnevo.readingeggs.android

import android.content.Context
import android.media.AudioManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import state.MuteDialogState

/** With the device's media volume at zero, MainActivity asks to turn the sound up when it resumes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class MuteDialogTest {

    @Test
    fun mutedDeviceShowsTheMuteDialog() {
        // Shown once per process: this test's process is fresh, whatever an earlier test showed.
        MuteDialogState.hasShown = false
        // Volume 0 on STREAM_MUSIC, with no flags, is set before setup(), so the check on resume
        // reads a muted stream.
        ApplicationProvider.getApplicationContext<Context>().getSystemService(AudioManager::class.java)!!
            .setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails if any other dialog was shown during the start, so the mute dialog must
        // be the only one.
        val dialog = ShadowDialog.getShownDialogs().single() as AlertDialog
        assertEquals(true, dialog.isShowing)
        val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!
        assertEquals(activity.getString(R.string.you_re_on_mute), title.text.toString())
    }
}
