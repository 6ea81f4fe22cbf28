/*
 * Hosts the non-commitment signup screen. onCreateView builds a ComposeView and passes the
 * ComposeView, the activity's window size and this fragment to ContentLambda as its content.
 * onViewCreated then sends each value of the view model's result to ParentEventHandler through
 * ObserverAdapter.
 */
package com.velnevo.readingeggs.android.features.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.ui.lambda.ContentLambda
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import composition.ComposableContent
import windowsize.getWindowSize
import app.notify.NetworkMonitor
import app.purchase.ObserverAdapter
import app.remoteconfig.RemoteConfigRepository
import app.signup.NonCommitmentSignupViewModel
import app.signup.ParentEventHandler
import app.session2.PreferencesStorage

@AndroidEntryPoint
class NonCommitmentFragment : Hilt_NonCommitmentFragment() {

    /**
     * Scoped to this fragment by viewModels, so it is created lazily on first access and kept
     * across configuration changes.
     */
    val viewModel by viewModels<NonCommitmentSignupViewModel>()

    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitor

    @Inject
    lateinit var firebaseRemoteConfigRepository: RemoteConfigRepository

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Fails early when the repository has not been injected.
        firebaseRemoteConfigRepository
        // Computed once each time the view is created and passed into the content; it is not
        // updated while this view lives.
        val windowSize = getWindowSize(requireActivity())
        return ComposeView(requireContext()).apply {
            setContent(ComposableContent(ContentLambda(this, windowSize, this@NonCommitmentFragment, 7), true, -1270185174))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not leave a second observer on the same result.
        viewModel.result.observe(
            viewLifecycleOwner, ObserverAdapter(ParentEventHandler(this))
        )
    }

}
