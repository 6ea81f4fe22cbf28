/*
 * Holds the parent account form: first name, last name and email inputs feed a combined submit
 * flag, the email is prefilled from the parent repository once the view model starts, and a
 * subscription flag is read from the stored user at construction.
 */
package com.velnevo.readingeggs.android.features.register

import livedata.CombineLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velnevo.readingeggs.android.domain.model.parent.OnboardingState
import com.velnevo.readingeggs.android.domain.repositories.ParentRepository
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.AnalyticsManager
import kotlinx.coroutines.launch
import registration.ParentAccountEvent
import registration.ParentNavigationEvent
import base.BaseViewModel
import base.DisposableBag
import base.Event

class CompleteParentAccountViewModel(
    private val parentRepository: ParentRepository,
    private val userRepository: UserRepository,
    val analyticsManager: AnalyticsManager,
    val crashlytics: FirebaseCrashlytics
) : BaseViewModel() {

    val disposables = DisposableBag()
    val pendingEvents = Event<ParentAccountEvent>()
    val navigationEvents = Event<ParentNavigationEvent>()

    internal val firstNameInput = MutableLiveData<String>()
    internal val lastNameInput = MutableLiveData<String>()

    /**
     * Starts as an empty string, so its flag reads false until the stored email arrives or the
     * user types one.
     */
    internal val emailInput = MutableLiveData("")

    internal val isSubscribed = userRepository.getUser().let { user ->
        user?.onboardingState == OnboardingState.SUBSCRIBED_NC || user?.onboardingState == OnboardingState.PROFILE_UPDATED_NC
    }

    /**
     * The two name flags are combined first, then joined with the email flag.
     */
    internal val canSubmit: LiveData<Boolean> = CombineLiveData.combine(
        CombineLiveData.combine(
            firstNameInput.map { it.isNotBlank() && it.isNotEmpty() },
            lastNameInput.map { it.isNotBlank() && it.isNotEmpty() }
        ),
        emailInput.map { it.isNotBlank() }
    )

    init {
        viewModelScope.launch {
            // Runs on the main dispatcher of viewModelScope, so setting value directly is allowed;
            // anything the user typed before this returns is replaced.
            emailInput.value = parentRepository.getEmail()
        }
    }
}
