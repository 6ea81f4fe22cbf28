/*
 * Hosts the multi-step child onboarding flow. The view is a ComposeView whose content is
 * ChildIntroductionContent2 built around this fragment. Once the view exists, a
 * ChildIntroductionFlow coroutine is launched in the view lifecycle scope. The step handlers move
 * the shared screen state forward through Screen: SelectProgram, then SelectLearningGoals,
 * SelectLearningLevel and DisplayRecommendations. The content and handler classes read this
 * fragment's viewModel, analyticsManager and sharedPreferencesStorage directly.
 */
package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import analytics.ParentOnlyAnalyticsTracker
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
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.async.ContextHelper
import onboarding.ChildIntroductionFlow
import onboarding.ChildIntroductionViewModel
import app.subscription2.StudentRecommendation
import app.session2.PreferencesStorage

@AndroidEntryPoint
class ChildIntroductionFragment : BaseLoginFragment(1) {

    @Inject
    lateinit var analyticsManager: ParentOnlyAnalyticsTracker

    @Inject
    lateinit var sharedPreferencesStorage: PreferencesStorage

    /**
     * Nullable and not lateinit, so it holds null until injection sets it.
     */
    @Inject
    var studentRecommendation: StudentRecommendation? = null

    /**
     * Navigation arguments are parsed lazily from the fragment's arguments on first access.
     */
    val args by navArgs<ChildIntroductionFragmentArgs>()

    val viewModel by viewModels<ChildIntroductionViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            this.setContent { ChildIntroductionContent2(this@ChildIntroductionFragment)() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // SOFT_INPUT_ADJUST_NOTHING
        requireActivity().window.setSoftInputMode(48)
        // Launched in the view lifecycle scope, so the flow is cancelled when the view is
        // destroyed and started again when the view is recreated.
        ContextHelper.launch(
            viewLifecycleOwner.lifecycleScope, null, null,
            ChildIntroductionFlow(this, null), 3
        )
    }

    @Keep
    enum class Screen {
        ChildIntroduction,
        SelectProgram,
        SelectLearningGoals,
        SelectLearningLevel,
        DisplayRecommendations
    }

    companion object {
        @JvmStatic
        fun viewModelOf(fragment: ChildIntroductionFragment): ChildIntroductionViewModel {
            return fragment.viewModel
        }
    }
}
