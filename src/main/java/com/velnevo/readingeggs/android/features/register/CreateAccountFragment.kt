package com.velnevo.readingeggs.android.features.register

import analytics.ParentOnlyAnalyticsTracker
import analytics.PostHogAnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import app.consent.ConsentManager2 as ConsentManager
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.signup.PricingViewModel
import com.posthog.PostHogInterface

@AndroidEntryPoint
class CreateAccountFragment : Fragment() {

    @Inject lateinit var sharedPreferencesStorage: PreferencesStorage

    @Inject
    lateinit var networkMonitoringUtil: NetworkMonitor

    @Inject
    lateinit var eventTracker: ConsentManager

    @Inject
    lateinit var firebaseRemoteConfigRepo: RemoteConfigRepository

    @Inject
    lateinit var postHog: PostHogInterface

    @Inject
    lateinit var parentOnlyAnalyticsTracker: ParentOnlyAnalyticsTracker

    @Inject
    lateinit var postHogAnalyticsTracker: PostHogAnalyticsTracker

    val viewModel: PricingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fails early if the remote config repository was not injected
        firebaseRemoteConfigRepo

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                Screen(
                    viewModel = viewModel,
                    onEvent = { event ->
                        if (event is PricingNavigation) {
                            // Order: the event is emitted, then the spinner is shown, then the
                            // fragment navigates away. The spinner is turned on before this view
                            // is left.
                            viewModel.emit(event)
                            viewModel.showLoadingSpinner()
                            findNavController().navigate(R.id.action_createAccountFragment_to_confirmPurchaseFragment)
                        } else viewModel.processAction(event)
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firebaseRemoteConfigRepo

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        viewLifecycleOwner.lifecycleScope.launch {
            // For each user, its createdAt flow is followed. A null user or a null createdAt
            // yields a single null. flatMapConcat handles the next user only after the previous
            // inner flow completes.
            eventTracker.user
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .flatMapConcat {
                    it
                        ?.createdAt
                        ?.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                        ?: flow { emit(null) }
                }
                .collect { createdAt ->
                    if (createdAt != null) {
                        // Expects ISO-8601 local date-time text such as yyyy-MM-ddTHH:mm:ss. A
                        // zone or offset suffix makes parse throw DateTimeParseException, which is
                        // not caught here. A null value leaves the previous value unchanged.
                        viewModel.trialStartedLocalDateTime = LocalDateTime.parse(createdAt)
                    }
                }
        }

        // Network is checked once when the view is created; nothing here retries the load if the
        // network comes back later.
        if (networkMonitoringUtil.isNetworkAvailable()) {
            viewModel.launch {
                viewModel.loadSubscriptionOptions()
            }
        }
    }
}
