/*
 * Play Core delivers every install-state change to onStateUpdate; only the DOWNLOADED status is
 * acted on, by handing the held activity to the presenter.
 */
package activity

import app.main.AppUpdateSnackbarPresenter
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.velnevo.readingeggs.android.features.main.MainActivity

/**
 * Registered on the app update manager by MainActivity: once a flexible update has downloaded,
 * the presenter offers the restart snackbar.
 */
class InstallStateListener(
    private val presenter: AppUpdateSnackbarPresenter,
    private val activity: MainActivity
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Pending, downloading, installing, failed and other statuses fall through with no effect,
        // so this listener shows no progress.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            presenter.showUpdateSnackbar(activity)
        }
    }
}
