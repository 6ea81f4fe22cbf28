package com.velnevo.readingeggs.android.features.register.personalisedonboarding

import T0.a0_2
import T0.n_2
import T0.s_2
import kotlin.Unit
import kotlin.jvm.functions.Function2
import onboarding.OnboardingUiState

class LearningGoalsContent(
    val fragment: ChildIntroductionFragment,
    val nameState: a0_2,
    val programState: a0_2,
    val uiState: a0_2,
    val goalsState: a0_2,
    val screenState: a0_2
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, flags: Int): Unit {
        if ((flags and 0xb) == 2 && (composer as s_2).E()) {
            composer.V()
        } else {
            // Throws if nameState holds null or a non-String.
            val name = nameState.getValue() as String
            val processIntent = fragment.viewModel::processIntent
            val composerImpl = composer as s_2
            val options: Array<kotlin.String>
            // Exact, case-sensitive match: only "reading" picks the first option set; any other
            // program, such as "Reading", picks the second. A null program throws on the cast.
            if ((programState.getValue() as String) == "reading") {
                composerImpl.a0(-285465131)
                options = p3.g_2.N(composerImpl, 2130903043)
            } else {
                composerImpl.a0(-285462989)
                options = p3.g_2.N(composerImpl, 2130903042)
            }
            composerImpl.p(false)
            // Goal selection stores the result and moves to SelectLearningLevel.
            K.f_2.e(
                uiState.getValue() as OnboardingUiState,
                options,
                name,
                LearningGoalsSelectedHandler(fragment, goalsState, screenState),
                processIntent,
                composer,
                64
            )
        }
        return Unit
    }
}
