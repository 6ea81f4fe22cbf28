/*
 * Holds state for a video intro screen: a VideoIntroEvent stream in a SingleLiveEvent, a nullable
 * onboarding state and a watched flag, next to user and parent repositories and an optional
 * tracker and Crashlytics instance.
 */
package com.velnevo.readingeggs.android.features.videointro

import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.domain.repositories.ParentRepository
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import intro.VideoIntroEvent
import tracking.EventTracker
import viewmodel.BaseViewModel
import viewmodel.SingleLiveEvent

class VideoIntroViewModel(
    private val userRepository: UserRepository,
    private val parentRepository: ParentRepository,
    private val eventTracker: EventTracker?,
    private val crashlytics: FirebaseCrashlytics?
) : BaseViewModel() {

    val events = SingleLiveEvent<VideoIntroEvent>()
    /**
     * Starts as null until something assigns it, so readers must handle null.
     */
    var onboardingState: OnboardingState? = null
    var introWatched = false
}
