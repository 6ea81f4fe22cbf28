/*
 * Hosts the welcome Compose content in a ComposeView and feeds it the SubscriptionViewModel's
 * state. The view model is created lazily and the content reads it through the fragment. Its
 * stateFlow is collected into screenState, which the content receives directly.
 */
package com.velnevo.readingeggs.android.features.welcomescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.BaseLoginFragment
import app.login2.Dismissed
import app.login2.SubscriptionViewModel
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import app.ui.lambda.ContentLambda
import composition.ComposableContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import windowsize.getWindowSize

/**
 * The welcome screen: sign up (after the device's Play subscriptions are checked) or log in. The
 * screen is ContentLambda's welcome kind (its last branch); it reads [viewModel], the two injected
 * fields and the view model's state, which [screenState] mirrors while the view exists.
 */
@AndroidEntryPoint
class WelcomeScreenFragment : BaseLoginFragment(5) {

    /**
     * The Lazy from viewModels creates the view model on the first value access and scopes it to
     * this fragment.
     */
    internal val viewModel: Lazy<SubscriptionViewModel> = viewModels<SubscriptionViewModel>()

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigRepository

    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    /**
     * Holds Dismissed until the flow first emits.
     */
    private val screenState = mutableStateOf<Any>(Dismissed)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val windowSize = getWindowSize(requireActivity())
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, not the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(ComposableContent(ContentLambda(this@WelcomeScreenFragment, windowSize, screenState, 0), true, 0x57e1c0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view lifecycle scope stops when the view is destroyed, so screenState
        // is written only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.value.stateFlow.collect { screenState.value = it }
        }
    }
}
