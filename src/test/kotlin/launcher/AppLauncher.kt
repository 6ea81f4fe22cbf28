/*
 * Launches the app in Robolectric the way a launcher would and reports what it shows. start
 * resolves the launch intent's activity and builds it in steps, so that a destination listener is
 * registered before the remaining lifecycle runs. It then waits for the welcome pager's trial text
 * and captures the window. Given a login.email property, it types the credentials into the login
 * screen and waits either to leave that screen or for a new dialog, then captures again. show
 * prints the destination and any dialog message and writes the decor view as a PNG under target.
 */
package launcher

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import com.velnevo.readingeggs.android.AppDriver
import com.velnevo.readingeggs.android.ParentSession
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.TestBaseApplication
import com.velnevo.readingeggs.android.features.main.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app in its host here, Robolectric, as a device would: the manifest's application, then
 * its launcher activity. Prints the screen shown after the intro, the welcome pager, and saves the
 * window as a PNG. With
 * -Dlogin.email and -Dlogin.password it then types them into the login screen and shows where the
 * login leads. Not part of the test run: README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestBaseApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Application: ${app.javaClass.name}, launcher activity: ${launch.component!!.className}")
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        // Stops after start so the destination listener is attached before the remaining lifecycle
        // steps run.
        val controller = Robolectric.buildActivity(activityClass, launch).create().start()
        val activity = controller.get() as MainActivity
        // Every screen the app shows, from its start destination on.
        activity.navController.addOnDestinationChangedListener { _, destination, _ ->
            println("Navigated to: ${activity.resources.getResourceEntryName(destination.id)}")
        }
        // The remaining steps of setup, in the order setup runs them.
        controller.postCreate(null).resume().visible()
        // The intro plays out, and a new device goes on to the welcome pager.
        AppDriver.idleUntil(30_000) {
            activity.navController.currentDestination?.id == R.id.welcomeScreenFragment &&
                AppDriver.nodes(activity).any { "30-day FREE Trial" in AppDriver.texts(it) }
        }
        show(activity, "app-start.png")

        // Without the property the run ends after the first capture.
        val email = System.getProperty("login.email") ?: return
        // Kept so that a dialog already shown before the login is not taken for the login's
        // answer.
        val dialogBefore = ShadowDialog.getLatestDialog()
        // A missing password is typed as an empty string.
        ParentSession.typeLogin(activity, email, System.getProperty("login.password").orEmpty())
        // Ends on leaving the login screen, or on a different dialog that is showing, such as a
        // login error.
        AppDriver.idleUntil(30_000) {
            activity.navController.currentDestination?.id != R.id.loginFragment ||
                ShadowDialog.getLatestDialog().let { it != dialogBefore && it?.isShowing == true }
        }
        show(activity, "app-after-login.png")
    }

    private fun show(activity: MainActivity, fileName: String) {
        val destination = activity.navController.currentDestination!!
        println("Screen shown: ${activity.resources.getResourceEntryName(destination.id)} (${destination.displayName})")
        // Only a dialog still showing is reported; its message view may be absent, which prints an
        // empty message.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("Dialog shown: " + (it.findViewById<android.widget.TextView>(android.R.id.message)?.text ?: ""))
        }
        val view = activity.window.decorView
        // A view not yet laid out has zero size, and createBitmap rejects zero, so each side is at
        // least 1 pixel.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // target is relative to the working directory, and mkdirs creates it when absent.
        val file = File("target", fileName)
        file.parentFile.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect on it.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Window saved: ${file.absolutePath}")
    }
}
