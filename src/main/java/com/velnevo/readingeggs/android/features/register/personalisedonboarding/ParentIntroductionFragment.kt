/*
 * Hosts the parent onboarding step. Before building the view, it stores the AppsFlyer UID for this
 * activity in the view model's pendingName. It then returns a ComposeView that renders
 * ParentIntroductionContent for this fragment. After the view is created, it launches
 * ParentIntroductionFlow in the view lifecycle scope. ScreenParent names the step's two stages,
 * AddParent and Completion.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.auth.BaseLoginFragment
import com.appsflyer.AppsFlyerLib
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeepLinkManager
import javax.inject.Inject
import onboarding.ParentIntroductionFlow
import app.onboarding.ParentOnboardingViewModel
import app.session2.PreferencesStorage
import analytics.ParentOnlyAnalyticsTracker as AnalyticsManager
import app.async.ContextHelper

@AndroidEntryPoint
class ParentIntroductionFragment : BaseLoginFragment(2) {

    val viewModel by viewModels<ParentOnboardingViewModel>()

    val args by navArgs<ParentIntroductionFragmentArgs>()

    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    @Inject
    lateinit var appsFlyerLib: AppsFlyerLib

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var deepLinkManager: DeepLinkManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Assigned before the content is set, so the value is in place before the first
        // composition. It is overwritten each time the view is recreated.
        viewModel.pendingName = appsFlyerLib.getAppsFlyerUID(requireActivity())

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so the
            // composition ends with the fragment's view rather than when the ComposeView is
            // detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { ParentIntroductionContent(this@ParentIntroductionFragment)() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SOFT_INPUT_ADJUST_NOTHING
        requireActivity().window.setSoftInputMode(48)
        // As in the child flow, the coroutine is tied to the view lifecycle and is cancelled when
        // the view is destroyed.
        ContextHelper.launch(
            viewLifecycleOwner.lifecycleScope,
            null,
            null,
            ParentIntroductionFlow(this, null), 3
        )
    }

    @Keep
    enum class ScreenParent { AddParent, Completion }
}
