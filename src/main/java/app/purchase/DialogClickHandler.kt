/*
 * Routes a dialog button press to one of three actions chosen by kind, casting target to the type
 * that action needs. Kind 0 asks the home fragment to handle a logout action link built from the
 * web view base URL plus "/login", then dismisses the dialog. Kind 1 opens the system app-details
 * settings screen for this package. Any other kind hides the error dialog, logs out the session,
 * dismisses and clears the consent banner, and then navigates to the login destination.
 */
package app.purchase

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.subscription.NextGenSsoSessionManager
import app.consent.ConsentManager
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.login.LoginFragment
import com.velnevo.readingeggs.android.features.main.MainActivity

/**
 * Dialog click listener; [kind] selects the action for [target]:
 * 0 logs out from the web view, 1 opens the app settings, otherwise signs out from the main activity.
 */
class DialogClickHandler(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (this.kind) {
            0 -> {
                // When kind is 0, target must be an AppWebViewClient, or this cast throws
                // ClassCastException.
                val appWebViewClient = target as AppWebViewClient
                val homeFragment = appWebViewClient.homeFragment
                if (homeFragment != null) {
                    homeFragment.handleActionLink(
                        ActionLink(
                            action = ActionLinkType.LOGOUT,
                            link = Uri.parse(appWebViewClient.webviewBaseUrl + "/login")
                        )
                    )
                }
                // Dismiss runs whether or not a home fragment exists, so the dialog closes even
                // when no logout link is dispatched.
                dialogInterface.dismiss()
            }
            1 -> {
                val loginFragment = target as LoginFragment
                val intent = Intent().apply {
                    action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The settings screen is started with FLAG_ACTIVITY_NEW_TASK, so it opens in
                    // its own task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A "package" scheme URI carrying this app's package name makes the settings
                    // screen show this app; a detached fragment has a null context, which leaves
                    // the package part null.
                    data = Uri.fromParts(
                        "package",
                        loginFragment.context?.packageName,
                        null as String?
                    )
                }
                loginFragment.startActivity(intent)
            }
            else -> {
                val pendingUrl = MainActivity.pendingUrl
                val activity = target as MainActivity
                val errorDialog = activity.errorDialog
                if (errorDialog != null) {
                    errorDialog.hide()
                }
                (activity.userRepository as NextGenSsoSessionManager).logout()
                // The consent manager is cast to ConsentManager before its banner is read; a
                // different implementation would throw here.
                val consentManager = activity.consentManager
                val ccpaBanner = (consentManager as ConsentManager).banner
                if (ccpaBanner != null) {
                    ccpaBanner.dismiss()
                }
                // The banner reference is cleared after dismissal, so no dismissed banner stays
                // held by the consent manager.
                consentManager.banner = null
                activity.navController.navigate(R.id.login)
            }
        }
    }
}
