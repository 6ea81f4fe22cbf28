/*
 * Stands in for the manifest application under Robolectric. onCreate first resets the process-wide
 * state that an earlier test left, then sets up the simulated device and creates the manifest's
 * content providers, and only then hands over to BaseApplication.onCreate. SharedCookies,
 * installed here, makes every cookie call take one lock.
 */
package com.velnevo.readingeggs.android

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.webkit.RoboCookieManager
import android.webkit.ValueCallback
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCookieManager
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
 * Its cookie store, like a device's CookieManager, may be used from OkHttp's threads and the main thread at once
 * (Robolectric's keeps a plain list, which a read on one thread and a write on another broke).
 */
class TestBaseApplication : BaseApplication() {
    override fun onCreate() {
        // Drops every FirebaseApp from an earlier test, so the init provider created below can
        // make the default one again.
        FirebaseApp.clearInstancesForTest()
        // WorkManagerImpl keeps its instances in these static fields; nulling both by reflection
        // lets WorkManager be initialized afresh in this process.
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // The interceptor of Main is the process's single AndroidUiDispatcher, whose
        // pending-dispatch flags are cleared next.
        val uiDispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]
        // Clearing both flags lets the dispatcher schedule its trampoline and frame again instead
        // of waiting for ones that were dropped.
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(uiDispatcher, false)
        }
        // Replaces the shadow's static store before super.onCreate, so the app's first cookie use
        // already goes through the lock.
        ShadowCookieManager::class.java.getDeclaredField("cookieManager").apply { isAccessible = true }.set(null, SharedCookies())
        // Written through the content resolver as the global setting that animator durations are
        // scaled by.
        Settings.Global.putFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Every source, whatever it names, reports a duration of 60,000 ms; the 0 is its
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        // An INTERNET capability on the active network's capabilities makes the connectivity
        // manager report the device online.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Each provider declared for this package is built with its no-argument constructor and
        // attached, and attachInfo calls its onCreate; orEmpty covers a manifest that declares
        // none.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        // Called last, so the application starts with providers, settings and network already in
        // place.
        super.onCreate()
    }
}

/** Robolectric's cookie store, each call taking one lock. */
private class SharedCookies : RoboCookieManager() {
    /**
     * Every override takes this instance's monitor, so a cookie read never runs while another
     * thread is writing.
     */
    @Synchronized override fun setCookie(url: String?, value: String?) = super.setCookie(url, value)
    @Synchronized override fun setCookie(url: String?, value: String?, callback: ValueCallback<Boolean>?) = super.setCookie(url, value, callback)
    @Synchronized override fun getCookie(url: String?): String? = super.getCookie(url)
    @Synchronized override fun getCookie(url: String?, privateBrowsing: Boolean): String? = super.getCookie(url, privateBrowsing)
    @Synchronized override fun removeAllCookies(callback: ValueCallback<Boolean>?) = super.removeAllCookies(callback)
    @Synchronized override fun removeSessionCookies(callback: ValueCallback<Boolean>?) = super.removeSessionCookies(callback)
    @Synchronized override fun removeExpiredCookie() = super.removeExpiredCookie()
    @Synchronized override fun hasCookies(): Boolean = super.hasCookies()
}
