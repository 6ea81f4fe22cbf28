/*
 * Shows a Compose purchase-confirmation screen and routes the view model's state to a
 * ConfirmPurchaseCollector. onCreateView starts loading subscription prices in the view model's
 * own scope, measures the window size and builds a ComposeView whose content receives that size.
 * onViewCreated collects the view model's state only while resumed, handing each value to the
 * collector.
 */
package com.velnevo.readingeggs.android.features.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.auth.BaseLoginFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.compose.ScreenContentLambda
import composition.ComposableContent
import windowsize.getWindowSize
import app.consent.ConsentManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.signup.ConfirmPurchaseCollector
import app.signup.ConfirmPurchaseViewModel
import app.signup.LoadSubscriptionPricesLambda
import app.subscription.UserRepository

@AndroidEntryPoint
class ConfirmPurchaseFragment : BaseLoginFragment(11) {

    /**
     * Hilt sets these fields on attach. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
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

    /**
     * Fragment-scoped and created lazily, so the price load started in onCreateView and the state
     * collected in onViewCreated belong to the same instance.
     */
    val viewModel: ConfirmPurchaseViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The price load runs in viewModelScope, not in the view's scope, so it continues across
        // view recreation and ends only when the view model is cleared. Every call to onCreateView
        // starts one more load.
        viewModel.viewModelScope.launch {
            LoadSubscriptionPricesLambda(viewModel).invoke(this)
        }

        // Fails early if the remote config repository was not injected
        remoteConfig

        val activity = requireActivity()
        // Measured once per view creation and passed to the screen as a fixed value, so it is
        // updated only when the view is built again.
        val windowSize = getWindowSize(activity)

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // Unlike the other screens, the content gets the window size rather than the collected
            // state, and the composition is disposed when the view lifecycle is destroyed.
            setContent(ComposableContent(ScreenContentLambda(14, this@ConfirmPurchaseFragment, windowSize), true, 1418496713))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        remoteConfig
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        remoteConfig

        // Collection is cancelled with the view lifecycle and paused below RESUMED. A new
        // collector object is created for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Handled only while RESUMED; statuses without navigation are ignored.
            viewModel.state.flowWithLifecycle(
                lifecycle = viewLifecycleOwner.lifecycle,
                minActiveState = Lifecycle.State.RESUMED
            ).collect(ConfirmPurchaseCollector(this@ConfirmPurchaseFragment))
        }
    }
}
