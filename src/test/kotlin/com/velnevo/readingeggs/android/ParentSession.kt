package com.velnevo.readingeggs.android

import com.velnevo.readingeggs.android.features.main.MainActivity
import stubs.server.BackendServer

/** The backend replacement for a test class (the app's base URLs point at it), and a parent logging in through the login screen. */
object ParentSession {
    lateinit var backend: BackendServer

    fun startBackend() {
        backend = BackendServer().start()
        System.setProperty("readingeggs.mobileApiBaseUrl", backend.mobileBaseUrl)
        System.setProperty("readingeggs.ssoBaseUrl", backend.ssoBaseUrl)
    }

    fun stopBackend() {
        backend.stop()
        System.clearProperty("readingeggs.mobileApiBaseUrl")
        System.clearProperty("readingeggs.ssoBaseUrl")
    }

    /** Adds a parent to the backend and logs it in from the started [activity]; returns once home is shown. */
    fun logIn(activity: MainActivity, email: String) {
        backend.addParent(email, "secret-1")
        AppDriver.idleUntil { activity.navController.currentDestination != null }
        activity.navController.navigate(R.id.loginFragment)
        AppDriver.idleUntil { AppDriver.textFields(activity).size == 2 }
        val (username, password) = AppDriver.textFields(activity)
        AppDriver.type(username, email)
        AppDriver.type(password, "secret-1")
        AppDriver.click(activity, activity.getString(R.string.login_button))
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
    }
}
