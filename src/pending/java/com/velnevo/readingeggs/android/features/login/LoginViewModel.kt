/*
 * Holds state for the login screen: email and password inputs mapped through validators into
 * isFormValid, the current user, a loading flag, a login result event and an OAuth sign-in event.
 * Repositories, billing, remote config, analytics and storage are injected for the login flow.
 */
package com.velnevo.readingeggs.android.features.login

import analytics.AnalyticsManager
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import base.Event
import base.LoadingState
import billing.BillingManager
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository
import com.velnevo.readingeggs.android.domain.repositories.ParentRepository
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import oauth.OAuthEvent
import purchase.PurchaseRepository
import result.LoginStatus
import storage.LocalDataStore

internal class LoginViewModel(
    private val userRepository: UserRepository,
    private val analyticsManager: AnalyticsManager,
    private val dataStore: LocalDataStore,
    private val parentRepository: ParentRepository,
    private val billingManager: BillingManager,
    private val firebaseRemoteConfig: FirebaseRemoteConfigRepository,
    private val crashlytics: FirebaseCrashlytics,
    private val purchaseRepository: PurchaseRepository,
    private val packageManager: PackageManager,
) : BaseViewModel() {

    private val loadingState = LoadingState()

    internal val loginResult = Event<LoginStatus>()

    private val user = MutableLiveData<UserRepository.User>()

    /**
     * Read-only view of user for observers outside the class.
     */
    val userAlias: LiveData<UserRepository.User> = user

    /**
     * Kept apart from passwordInput; writing one does not change the other.
     */
    var password = String()

    val signInEvent: Event<OAuthEvent> = Event<OAuthEvent>()

    private val emailInput = MutableLiveData<String>()

    val passwordInput = MutableLiveData<String>()

    /**
     * combineValid receives the two mapped results, and each mapped source runs only after its
     * input has a value and while isFormValid is observed.
     */
    val isFormValid = combineValid(
            emailInput.map { it.emailValidator() },
            passwordInput.map { it.passwordValidator() }
        )

    /**
     * A separate flag from loadingState, for observers bound directly to a Boolean.
     */
    val isLoading = MutableLiveData<Boolean>()
}
