/*
 * Shows the forgot-password Compose screen and, once the view model reports an email success,
 * opens the result screen with that email as its argument. onCreateView builds a ComposeView that
 * hosts ForgotPasswordScreen, which is given the fragment's view model. onViewCreated collects
 * uiState only while the view is at least STARTED. Each EmailSuccessState that is collected leads
 * to one navigation, followed by a RetryIntent sent back to the view model.
 */
package com.velnevo.readingeggs.android.features.login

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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import app.auth.EmailSuccessState
import app.auth.ParentIntent
import app.auth.ParentViewModel
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import com.velnevo.readingeggs.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects the lateinit fields when the fragment attaches, which is before onCreateView and
 * onViewCreated read remoteConfigRepository.
 */
@AndroidEntryPoint
class ForgotPasswordFragment : BaseLoginFragment(6) {
    /**
     * viewModels() scopes this ParentViewModel to this fragment alone, so the result fragment gets
     * a separate instance and receives the email through a navigation argument instead.
     */
    private val viewModel: ParentViewModel by viewModels()

    @Inject lateinit var sharedPreferencesStorage: PreferencesStorage
    @Inject lateinit var networkMonitor: NetworkMonitor
    @Inject lateinit var remoteConfigRepository: RemoteConfigRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Throws if the repository has not been injected
        remoteConfigRepository
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle is destroyed, not the
            // fragment's, because the fragment can outlive its view while it sits on the back
            // stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ForgotPasswordScreen(
                    viewModel = viewModel
                )
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag is read but not acted on
        remoteConfigRepository.remoteConfig.getBoolean("is_compose_enabled")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the repository has not been injected
        remoteConfigRepository

        // The mode is set on the activity's window, so it stays in effect for later screens in the
        // same activity unless they set their own.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again on the
            // next start, so uiState is collected anew after each return to the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is EmailSuccessState -> {
                            // The generated direction carries state.email as the result screen's
                            // argument.
                            val action = ForgotPasswordFragmentDirections
                                .actionForgotPasswordToResult(state.email)
                            // The NavController is looked up from the activity's nav_host view. A
                            // null activity or a missing view skips navigation without an error,
                            // but the RetryIntent below is still sent.
                            activity?.findViewById<View>(R.id.nav_host)
                                ?.findNavController()
                                ?.navigate(action)
                            viewModel.handleIntent(ParentIntent.RetryIntent)
                        }
                        else -> {} 
                    }
                }
            }
        }
    }
}
