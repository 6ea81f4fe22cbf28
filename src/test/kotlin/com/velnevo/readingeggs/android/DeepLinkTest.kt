package com.velnevo.readingeggs.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.velnevo.readingeggs.android.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Universal links: the manifest hands them to MainActivity, which opens their destination. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestBaseApplication::class)
class DeepLinkTest {

    @Test
    fun passwordResetLinkOpensTheResetScreenWithItsToken() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://learning.example/password_resets/tok123/edit"))
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.resetPasswordFragment }
        assertEquals("tok123", activity.navController.currentBackStackEntry!!.arguments!!.getString("perishableToken"))
    }
}
