/*
 * Holds the add-child form state: name and age inputs feed a combined continue flag, and a
 * subscription flag is read once from the stored user when the view model is built.
 */
package com.velnevo.readingeggs.android.features.register

import livedata.CombineLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.AnalyticsManager
import repository.StudentRepository
import registration.AddChildEvent
import base.BaseViewModel
import base.DisposableBag
import base.Event

internal class AddChildViewModel(
    val studentRepository: StudentRepository,
    val userRepository: UserRepository,
    val analyticsManager: AnalyticsManager,
    val crashlytics: FirebaseCrashlytics
) : BaseViewModel() {

    val disposables = DisposableBag()
    val pendingEvents = Event<AddChildEvent>()

    internal val nameInput = MutableLiveData<String>()
    internal val ageInput = MutableLiveData<String>()

    /**
     * Both inputs start without a value, so their mapped flags emit nothing until the form sets
     * them; a name of only spaces counts as empty.
     */
    internal val canContinue: LiveData<Boolean> = CombineLiveData.combine(
        nameInput.map { it.isNotBlank() && it.isNotEmpty() },
        ageInput.map { it.isNotBlank() }
    )

    /**
     * A null user gives false, as does any onboarding state other than the two listed.
     */
    internal val isSubscribed = userRepository.getUser().let { user ->
        user?.onboardingState == OnboardingState.SUBSCRIBED_NC || user?.onboardingState == OnboardingState.PROFILE_UPDATED_NC
    }
}
