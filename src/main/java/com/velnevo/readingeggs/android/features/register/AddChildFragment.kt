/*
 * Shows a Compose screen backed by an onboarding view model and reacts to that model's state
 * stream. The state is read in two places. onCreateView builds a ComposeView whose content reads
 * the state as Compose state, so it redraws on each emission. onViewCreated collects the same flow
 * only while the fragment is resumed and passes every value to a StateCollector. onLoginRequested
 * suspends while an AddChildAlarmCoroutine built around this fragment schedules its work.
 */
package com.velnevo.readingeggs.android.features.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.auth.BaseLoginFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.compose.ScreenContentLambda
import app.signup.AddChildAlarmCoroutine
import app.ui.state.StateCollector
import app.signup.OnboardingViewModel
import composition.ComposableContent
import androidx.work.WorkManager

@AndroidEntryPoint
class AddChildFragment : BaseLoginFragment(10) {

    /**
     * Hilt fills these lateinit fields when the fragment attaches, so reading any of them before
     * injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    @Inject
    lateinit var backgroundWorkScheduler: WorkManager

    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitor

    @Inject
    lateinit var firebaseRemoteConfigRepo: RemoteConfigRepository

    /**
     * Created lazily on first access and held by the fragment's ViewModelStore. The same instance
     * therefore survives view recreation and is shared by the composition and the collector below.
     */
    internal val viewModel: OnboardingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fails early if the remote config repository was not injected
        firebaseRemoteConfigRepo

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, at
            // onDestroyView, rather than when the view merely leaves the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // collectAsState subscribes inside the composition, so each new state emitted by
                // the view model recomposes this content.
                ComposableContent(ScreenContentLambda(12, this@AddChildFragment, viewModel.state.collectAsState()), true, -2058989705)()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        firebaseRemoteConfigRepo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firebaseRemoteConfigRepo

        // This applies to the activity's window, not just this fragment's view, so the keyboard
        // neither resizes nor pans the layout while this screen is shown.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // Launched in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed and a fresh one starts with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on resume, so navigation never runs
            // while paused or after the view is gone. StateCollector kind 9 handles each state.
            viewModel.state.flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            ).collect(StateCollector(this@AddChildFragment, 9))
        }
    }

    /** After a child is added: the sign-up finish time is stored and the journey reminders scheduled. */
    suspend fun onLoginRequested() = AddChildAlarmCoroutine(this).schedule()
}
