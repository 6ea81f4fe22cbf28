/*
 * Shows a Compose screen for finishing a parent account and navigates according to the view
 * model's UI state. onCreateView sets a pending value on the view model before building a
 * ComposeView whose content reads uiState as Compose state. onViewCreated collects the same flow
 * only while resumed. There, ProfileSaved moves on to the sign-up success screen, TrialState goes
 * to onboarding and DismissedState pops back, while any other state is ignored. The view model is
 * fragment-scoped, so both readers see one instance.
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
import com.appsflyer.AppsFlyerLib
import com.velnevo.readingeggs.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.compose.ScreenContentLambda
import app.signup.CreateAccountViewModel
import app.signup.DismissedState
import app.signup.ProfileSaved
import app.signup.TrialState
import composition.ComposableContent
import com.posthog.PostHogInterface
import androidx.work.WorkManager

@AndroidEntryPoint
class CompleteParentAccountFragment : BaseLoginFragment(9) {

    /**
     * Each of these lateinit fields is set by Hilt when the fragment attaches. Reading one before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    @Inject
    lateinit var backgroundWorkScheduler: WorkManager

    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitor

    @Inject
    lateinit var appsFlyerLib: AppsFlyerLib

    @Inject
    lateinit var postHog: PostHogInterface

    @Inject
    lateinit var firebaseRemoteConfigRepo: RemoteConfigRepository

    /**
     * Lazily obtained from the fragment's ViewModelStore, so the pending value set in onCreateView
     * and the uiState flow belong to one instance that outlives view recreation.
     */
    val viewModel: CreateAccountViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fails early if the remote config repository was not injected
        firebaseRemoteConfigRepo

        viewModel.pendingEmail =
            appsFlyerLib.getAppsFlyerUID(requireActivity())

        return ComposeView(requireContext()).apply {
            // Compose content is disposed when the view lifecycle ends, so a new composition is
            // built with each onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Reading uiState through collectAsState makes the content recompose on every new
                // state.
                ComposableContent(ScreenContentLambda(13, this@CompleteParentAccountFragment, viewModel.uiState.collectAsState()), true, 915464383)()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firebaseRemoteConfigRepo

        // This is set on the whole activity window, so the keyboard overlays the content instead
        // of resizing or panning it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // Tied to the view lifecycle scope, so this collection ends at onDestroyView and restarts
        // with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while RESUMED, so navigation never fires on a paused fragment. Other
            // states are dropped.
            viewModel.uiState.flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            ).collect { event ->
                if (event == ProfileSaved) {
                    // The states are compared with ==, so each branch matches only that exact
                    // value.
                    findNavController().navigate(R.id.action_completeParentAccountFragment_to_signUpSuccessFragment)
                } else if (event == TrialState) {
                    // The trial choice logged the parent out, so the onboarding flow starts again.
                    findNavController().navigate(
                        R.id.action_completeParentAccountFragment_to_onboardingFragment
                    )
                } else if (event == DismissedState) {
                    // navigateUp returns to the previous destination on the back stack rather than
                    // to a fixed screen.
                    findNavController().navigateUp()
                }
            }
        }
    }
}
