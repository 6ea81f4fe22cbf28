package com.velnevo.readingeggs.android.features.register.personalisedonboarding

/**
 * The saved state of one onboarding step as the step classes (ChildIntroductionContent,
 * ProgramSelectionContent, LearningGoalsContent, RecommendationsContent) name it.
 */
internal typealias a0_2 = androidx.compose.runtime.MutableState<Any?>
