package com.velnevo.readingeggs.android.features.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import compose.ComposeNodeHelpers
import app.consent.ConsentManager2 as ConsentManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.OnBackPressedProviderImpl
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.signup.ConfirmPurchaseViewModel
import app.subscription.UserRepository

@AndroidEntryPoint
class ConfirmPurchaseFragment : Fragment() {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitor

    @Inject
    lateinit var eventTracker: ConsentManager

    @Inject
    lateinit var remoteConfig: RemoteConfigRepository

    val viewModel: ConfirmPurchaseViewModel by viewModels()

    init {
        ComposeNodeHelpers.create(null)
        ComposeNodeHelpers.create(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs in viewModelScope, not the view's scope, so the load survives view destruction. It
        // restarts on every onCreateView, including a return from the back stack.
        viewModel.viewModelScope.launch {
            viewModel.loadSubscriptionOptions()
        }

        // Fails early if the remote config repository was not injected
        remoteConfig

        val activity = requireActivity()
        // Resolved once per view from the host activity; Exit goes through it instead of
        // processAction.
        val handleBackPressed = OnBackPressedProviderImpl.from(activity)

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                Screen(
                    viewModel = viewModel,
                    onEvent = { event ->
                        if (event == Exit) {
                            handleBackPressed.invoke()
                        } else viewModel.processAction(event)
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        remoteConfig
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        remoteConfig

        viewLifecycleOwner.lifecycleScope.launch {
            // Handled only while RESUMED; unmatched events are ignored.
            viewModel.navigation.flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            ).collect { event ->
                if (event is ProceedToAddChildProfile) {
                    // The manual-restore event is fed back to the view model instead of navigating
                    // here. isManualRestore is always true on this path, and isForcePaywall is
                    // taken from the incoming event.
                    viewModel.emit(
                        viewModel.postPurchaseNavigationEvent(
                            isManualRestore = true,
                            isForcePaywall = event.isForcePaywall
                        )
                    )
                } else if (event is ProceedToAddChildProfileByPromo){
                    // The promo path navigates directly, without building a post-purchase event.
                    findNavController().navigate(R.id.action_confirmPurchaseFragment_to_onboardingFragment)
                } else if (event is CancelPurchase) {
                    findNavController().navigateUp()
                } else if (event is PresentMaxReservationAlert) {
                    // The alert case only cancels through the view model; no navigation happens.
                    viewModel.onCancel()
                } else if (event is ClearWaitingScreenState) {
                    // This writes shared state outside the view model, so it affects anything else
                    // reading IS_PROGRESS_VISIBLE.
                    AppConfiguration.IS_PROGRESS_VISIBLE.value = false
                }
            }
        }
    }
}
