package com.velnevo.readingeggs.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The manifest's BaseApplication, started in the order a device uses: a device creates the
 * manifest's content providers (FirebaseInitProvider) before Application.onCreate, Robolectric only
 * after it (robolectric#8461). This creates them first. Robolectric's media player, the device's
 * stand-in here, plays any source as a one-minute track.
 */
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
