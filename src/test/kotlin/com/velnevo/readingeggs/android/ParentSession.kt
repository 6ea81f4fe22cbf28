/*
 * Holds one BackendServer per test class, whose URLs go into the system properties that set the
 * app's mobile API and SSO base URLs, and provides UI steps that log a parent in. startBackend
 * must run before any helper that touches backend. stopBackend clears the properties, so a later
 * class does not reach a stopped server.
 */
package com.velnevo.readingeggs.android

import com.velnevo.readingeggs.android.features.main.MainActivity
import org.robolectric.Robolectric
import stubs.server.BackendServer

/** The backend replacement for a test class (the app's base URLs point at it), and a parent logging in through the login screen. */
object ParentSession {
    /**
     * lateinit: using it before startBackend throws UninitializedPropertyAccessException.
     */
    lateinit var backend: BackendServer

    fun startBackend() {
        // Started before the properties are set, since its URLs are what they hold.
        backend = BackendServer().start()
        System.setProperty("readingeggs.mobileApiBaseUrl", backend.mobileBaseUrl)
        System.setProperty("readingeggs.ssoBaseUrl", backend.ssoBaseUrl)
    }

    fun stopBackend() {
        backend.stop()
        System.clearProperty("readingeggs.mobileApiBaseUrl")
        System.clearProperty("readingeggs.ssoBaseUrl")
    }

    /**
     * A new device's way in: the welcome screen the intro leads to, its "Log in", then [email] and
     * [password] typed into the login screen and its "Log in" pressed.
     */
    fun typeLogin(activity: MainActivity, email: String, password: String) {
        val logIn = activity.getString(R.string.login_button)
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.welcomeScreenFragment }
        AppDriver.click(activity, logIn)
        // The login form has exactly two fields, which are destructured in order, user name first.
        AppDriver.idleUntil { AppDriver.textFields(activity).size == 2 }
        val (username, passwordField) = AppDriver.textFields(activity)
        AppDriver.type(username, email)
        AppDriver.type(passwordField, password)
        // The button stays disabled until both fields hold text, so a click before that would do
        // nothing.
        AppDriver.idleUntil { AppDriver.enabled(activity, logIn) }
        // The same button text opens the form from the welcome screen and then submits it.
        AppDriver.click(activity, logIn)
    }

    /** Adds a parent to the backend and logs it in from the started [activity]; returns once home is shown. */
    fun logIn(activity: MainActivity, email: String) {
        // The password matches the one that typeLogin types below.
        backend.addParent(email, "secret-1")
        typeLogin(activity, email, "secret-1")
        AppDriver.idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment }
    }

    /** A device [email] has logged in on before: the app started, the parent logged in, the app closed with the session stored. */
    fun loggedInBefore(email: String) {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        logIn(first.get(), email)
        // Destroying the activity ends this start, while the session stays stored for the next
        // activity built.
        first.pause().stop().destroy()
    }
}
