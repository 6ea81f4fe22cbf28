package com.velnevo.readingeggs.android.features.welcomescreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.auth.BaseLoginFragment
import app.login2.SubscriptionViewModel
import app.remoteconfig.RemoteConfigRepository
import app.session2.PreferencesStorage
import com.velnevo.readingeggs.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The welcome screen: log in or create an account. Its view model tracks the welcome screen event
 * when first used.
 */
@AndroidEntryPoint
class WelcomeScreenFragment : BaseLoginFragment(5) {

    internal val viewModel: Lazy<SubscriptionViewModel> = viewModels<SubscriptionViewModel>()

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigRepository

    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                setText(R.string.login_button)
                setOnClickListener { navigate(R.id.action_welcomeScreenFragment_to_loginFragment) }
            })
            addView(Button(context).apply {
                setText(R.string.login_sign_up)
                setOnClickListener { navigate(R.id.action_welcomeScreenFragment_to_createAccountFragment) }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.value
    }

    /** Navigates only while the welcome screen is the current destination. */
    private fun navigate(actionId: Int) {
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.welcomeScreenFragment) {
            navController.navigate(actionId)
        }
    }
}
