/*
 * Shows the confirmation screen that follows a password-reset email request. The username passed
 * in through the navigation arguments is copied into the view model's emailState before the
 * Compose content is built. After that, ForgotPasswordResultScreen renders from the same view
 * model. While the view is STARTED, the fragment collects uiState and answers both
 * EmailSuccessState and PasswordResetFailure with a RetryIntent; it ignores every other state.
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
import androidx.navigation.fragment.navArgs
import app.auth.EmailSuccessState
import app.auth.ParentIntent
import app.auth.ParentViewModel
import app.auth.PasswordResetFailure
import app.auth.ForgotPasswordResultFragmentArgs
import app.notify.NetworkMonitor
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ForgotPasswordResultFragment : BaseLoginFragment(7) {

    @Inject lateinit var sharedPreferencesStorage: PreferencesStorage
    @Inject lateinit var networkMonitor: NetworkMonitor
    /**
     * navArgs reads the fragment's arguments bundle lazily on first access and throws
     * IllegalStateException if the fragment has no arguments.
     */
    val args by navArgs<ForgotPasswordResultFragmentArgs>()

    @Inject lateinit var remoteConfigRepository: RemoteConfigRepository

    /**
     * This instance belongs to this fragment alone and is separate from the one in
     * ForgotPasswordFragment, which is why the email has to be copied in from args.
     */
    private val viewModel: ParentViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The assignment runs on every view creation, so returning from the back stack overwrites
        // emailState with the argument again.
        viewModel.emailState.value = args.username
        // Throws if the repository has not been injected
        remoteConfigRepository

        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the view, not the fragment, so it is
            // rebuilt each time onCreateView runs.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ForgotPasswordResultScreen(
                    viewModel = viewModel
                )
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Throws if the repository has not been injected
        remoteConfigRepository
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the repository has not been injected
        remoteConfigRepository

        // This applies to the whole activity window, not only to this screen.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is EmailSuccessState -> {
                            // Success and failure get the same intent here. This fragment does
                            // nothing else with either state, such as navigating or showing a
                            // dialog.
                            viewModel.handleIntent(ParentIntent.RetryIntent)
                        }
                        is PasswordResetFailure -> {
                            viewModel.handleIntent(ParentIntent.RetryIntent)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

}
