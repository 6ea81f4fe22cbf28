/*
 * Backs the main screen with an app update manager and a remote config repository, and shows a
 * snackbar that stays until dismissed and lets the user restart into an update that has already
 * been downloaded.
 */
package com.velnevo.readingeggs.android.features.main

import com.velnevo.readingeggs.android.R
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository
import com.google.android.material.snackbar.Snackbar
import android.view.View
import com.google.android.play.core.appupdate.AppUpdateManager
import app.events.BaseViewModel

class MainViewModel(
    private val updateManager: AppUpdateManager,
    private val remoteConfigRepository: FirebaseRemoteConfigRepository
) : BaseViewModel() {

    fun showUpdateSnackbar(mainActivity: MainActivity) {

        val snackbar = Snackbar.make(
            mainActivity.findViewById<View>(R.id.nav_host_fragment)!!,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction("RESTART") { updateManager.completeUpdate() }
        snackbar.setActionTextColor(mainActivity.resources.getColor(R.color.powder_blue, null))
        snackbar.show()

    }

}
