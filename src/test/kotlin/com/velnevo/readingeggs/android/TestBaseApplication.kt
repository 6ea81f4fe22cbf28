package com.velnevo.readingeggs.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The manifest's BaseApplication, started in the order a device uses: a device creates the
 * manifest's content providers (FirebaseInitProvider) before Application.onCreate, Robolectric only
 * after it (robolectric#8461). This creates them first, in a fresh process: no FirebaseApp or
 * WorkManager is left from an earlier test in this JVM, and Compose's main-thread dispatcher (made once
 * per process) no longer waits for the looper message and frame Robolectric dropped when the earlier
 * test ended, which would keep every later recomposition from running. The device it stands for is online, and
 * Robolectric's media player, the device's stand-in here, plays any source as a one-minute track.
 * Its animations are off (the developer setting's duration scale 0), so a screen that would animate
 * without end (the intro's progress overlay, shown while no video frame is drawn) doesn't keep an idle from ending.
 */
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        FirebaseApp.clearInstancesForTest()
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        val uiDispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(uiDispatcher, false)
        }
        Settings.Global.putFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
