/*
 * Shows a Compose pricing screen and reacts to the view model's price flow. onCreateView builds a
 * ComposeView whose content is given both this fragment and the ComposeView itself. onViewCreated
 * sets the keyboard mode and collects priceFlow only while resumed, passing each value to a new
 * AccountStateHandler. If a network is available at that moment, it also asks the view model to
 * load the subscription price.
 */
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
import app.auth.BaseLoginFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velnevo.readingeggs.android.R
import app.consent.ConsentManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.compose.ScreenContentLambda
import app.signup.AccountStateHandler
import app.signup.PricingViewModel
import app.signup.loadSubscriptionPrice
import composition.ComposableContent
import com.posthog.PostHogInterface

@AndroidEntryPoint
class CreateAccountFragment : BaseLoginFragment(8) {

    /**
     * Hilt fills these lateinit fields when the fragment attaches. Any read before injection
     * throws UninitializedPropertyAccessException.
     */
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

    /**
     * Held by the fragment's ViewModelStore, so priceFlow and the price load share one instance
     * that survives view recreation.
     */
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
            // Inside apply, the second `this` is the ComposeView, so the screen receives both the
            // fragment and its own host view.
            setContent(ComposableContent(ScreenContentLambda(15, this@CreateAccountFragment, this), true, 1862915034))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firebaseRemoteConfigRepo

        // Applied to the activity window, so the keyboard covers the content without resizing or
        // panning it.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        // The collector is cancelled with the view lifecycle and paused below RESUMED. A fresh
        // AccountStateHandler is built for every emitted value.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each status is handled while RESUMED; statuses without navigation are ignored.
            viewModel.priceFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect { AccountStateHandler(this@CreateAccountFragment).handle(it) }
        }

        // Connectivity is checked only once, when the view is created. With no network, no price
        // load starts here, and it will not start later unless the view is created again.
        if (networkMonitoringUtil.isNetworkAvailable()) {
            viewModel.launch {
                viewModel.loadSubscriptionPrice()
            }
        }
    }
}
