package app.main

import android.text.TextUtils
import android.view.View
import app.consent.ConsentManager
import app.events.BaseViewModel
import app.remoteconfig.RemoteConfigRepository
import app.subscription.ParentRepository
import app.subscription.UserRepository
import app.ui.ClickActionListener
import app.ui.dialogs.ViewClickHandler
import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.features.main.MainActivity
import com.google.android.material.snackbar.SnackbarContentLayout
import i8.i_2
import app.ui2.e_2
import uc.A_2
import uc.F_2

/**
 * Only appUpdateManager is kept. The other constructor arguments are accepted but not stored.
 */
class AppUpdateSnackbarPresenter(
    private val appUpdateManager: e_2,
    remoteConfigRepo: RemoteConfigRepository,
    consentManager: ConsentManager,
    userRepository: UserRepository,
    parentRepository: ParentRepository
) : BaseViewModel() {
    /*
     Update state, starting at NONE
     */
    private val updateState = F_2.c(UpdateState.NONE)
    private val updateStateFlow = A_2(updateState)

    /*
        Show a snackbar informing the user that update ready for installation
        and restart action
     */
    fun showUpdateSnackbar(activity: MainActivity) {
        val snackbar =
            i_2.f(
                activity.findViewById(R.id.nav_host_fragment),
                "An update has just been downloaded.",
                -2,
            )
        // This handler is passed as this@apply to the action's ClickActionListener, together with
        // the snackbar.
        ViewClickHandler(this, 12).apply {
            val view = snackbar.i
            with(view) {
                // Assumes the snackbar view's first child is a SnackbarContentLayout; any other
                // layout throws ClassCastException here.
                with(view.getChildAt(0) as SnackbarContentLayout) {
                    /*
                                             Set the restart action
                                              */
                    with(actionView) {
                        // The label is a non-empty literal, so the restart action is always shown.
                        if (!TextUtils.isEmpty("RESTART")) {
                            snackbar.B = true
                            actionView.visibility = View.VISIBLE
                            actionView.text = "RESTART"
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
                            snackbar.B = false
                        }
                    }
                    /*
                                             Set the text color of the action button
                                              */
                    val actionTextColor = activity.resources.getColor(
                        R.color.red_snackbar_action,
                        null,
                    )
                    // Set after the branch, so the colour is applied whether the action is shown
                    // or hidden.
                    actionView.setTextColor(actionTextColor)
                }
            }
        }

        // Shown last, once the action and its colour are configured.
        snackbar.g()
    }
}
