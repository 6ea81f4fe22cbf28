/*
 * Holds the create-account form: first name and email inputs feed formValid, errorMessage drives
 * hasError, isLoading starts false, and the sign-up product is fetched from remote config when the
 * view model starts.
 */
package com.velnevo.readingeggs.android.features.register

import livedata.CombineLiveData
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository
import com.velnevo.readingeggs.android.common.remoteconfig.FirebaseRemoteConfigRepository.SignUpProduct
import com.velnevo.readingeggs.android.domain.repositories.ParentRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.AnalyticsManager
import billing.BillingManager
import kotlinx.coroutines.launch
import catalog.ProductCatalog
import registration.CreateAccountEvent
import base.BaseViewModel
import base.DisposableBag
import base.Event
import java.util.Locale

internal class CreateAccountViewModel(
    val parentRepository: ParentRepository,
    val productCatalog: ProductCatalog,
    val billingManager: BillingManager,
    val analyticsManager: AnalyticsManager,
    val remoteConfigRepository: FirebaseRemoteConfigRepository,
    val crashlytics: FirebaseCrashlytics
) : BaseViewModel() {

    val disposables = DisposableBag()
    val pendingEvents = Event<CreateAccountEvent>()

    /**
     * Read once from the default locale at construction, so a later locale change is not seen.
     */
    internal val country = Locale.getDefault().country

    val isLoading = MutableLiveData(false)

    internal val firstNameInput = MutableLiveData<String>()

    internal val emailInput = MutableLiveData<String>()

    /**
     * Maps the first-name input: true only when it is non-null and not blank.
     */
    private val emailValid = Transformations.map(firstNameInput) { !it.isNullOrBlank() }

    internal val formValid = CombineLiveData.combine(
        emailValid,
        Transformations.map(emailInput) { it != null && Patterns.EMAIL_ADDRESS.matcher(it).matches() }
    )

    val errorMessage = MutableLiveData<String?>(null)

    /**
     * Any non-null message, even an empty one, makes this true.
     */
    val hasError = errorMessage.map { it != null }

    /**
     * Set by the launch in init, and throws if read before that finishes.
     */
    lateinit var signUpProduct: SignUpProduct

    init {
        viewModelScope.launch {
            signUpProduct = remoteConfigRepository.getSignUpProduct()
        }
    }
}
