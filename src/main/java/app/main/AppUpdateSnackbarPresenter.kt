/*
 * Shows an indefinite snackbar over the main activity's navigation host saying an update was
 * downloaded, with a red RESTART action button. The presenter also holds an update state flow that
 * starts at MainActivityState.Unused, with a read-only view for observers. The restart click is
 * passed to a ClickActionListener built from code 3, the snackbar and a ViewClickHandler made from
 * this presenter with code 12.
 */
package app.main

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.consent.ConsentManager
import app.events.BaseViewModel
import app.remoteconfig.RemoteConfigRepository
import app.subscription.ParentRepository
import app.subscription.UserRepository
import app.ui.ClickActionListener
import app.ui.dialogs.ViewClickHandler
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppUpdateSnackbarPresenter(
    val appUpdateManager: AppUpdateManager,
    remoteConfigRepo: RemoteConfigRepository,
    consentManager: ConsentManager,
    userRepository: UserRepository,
    parentRepository: ParentRepository
) : BaseViewModel() {
    /*
     Update state, starting at NONE
     */
    val updateState = MutableStateFlow(MainActivityState.Unused)
    /**
     * Read-only view for collectors; only updateState can change the value.
     */
    val updateStateFlow = updateState.asStateFlow()

    /*
        Show a snackbar informing the user that update ready for installation
        and restart action
     */
    fun showUpdateSnackbar(activity: MainActivity) {
        // The !! throws if the activity has no nav_host_fragment view, so call this only after the
        // activity's layout is inflated. A duration of -2 is Snackbar.LENGTH_INDEFINITE, so the
        // snackbar stays until it is dismissed.
        val snackbar =
            Snackbar.make(
                activity.findViewById<View>(R.id.nav_host_fragment)!!,
                "An update has just been downloaded.",
                -2,
            )
        ViewClickHandler(this, 12).apply {
            // These casts rely on the Material snackbar layout: its view is a ViewGroup whose
            // first child is a SnackbarContentLayout. Any other layout throws ClassCastException.
            val view = snackbar.view as ViewGroup
            with(view) {
                with(view.getChildAt(0) as SnackbarContentLayout) {
                    /*
                                             Set the restart action
                                              */
                    with(actionView) {
                        if (!TextUtils.isEmpty("RESTART")) {
                            actionView.visibility = View.VISIBLE
                            actionView.text = "RESTART"
                            // The handler from the enclosing apply is passed along with the
                            // snackbar, so the listener can act on both.
                            setOnClickListener(
                                ClickActionListener(
                                    3,
                                    snackbar,
                                    this@apply,
                                ),
                            )
                        } else {
                            actionView.visibility = View.GONE
                            actionView.setOnClickListener(null)
                        }
                    }
                    /*
                                             Set the text color of the action button
                                              */
                    val actionTextColor = activity.resources.getColor(
                        R.color.red_snackbar_action,
                        null,
                    )
                    // The color is set after the action is configured, so it applies to the
                    // visible RESTART button.
                    actionView.setTextColor(actionTextColor)
                }
            }
        }

        // Shown last so that text, action and color are all in place before it appears.
        snackbar.show()
    }
}
