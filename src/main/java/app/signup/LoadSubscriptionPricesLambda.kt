/*
 * Loads subscription prices for the sign-up screen into the view model's state. It marks the state
 * as loading, stops early when offline, and publishes the remote-config screen. It then fetches
 * details for each configured product and hands them to the view model's companion builders by
 * billing period. Their results, plus whether the user has personalised onboarding, go into one
 * state update, while billing errors map to their own statuses.
 */
package app.signup

import com.velnevo.readingeggs.android.domain.billing.BillingException
import com.velnevo.readingeggs.android.domain.model.purchases.TimeScale
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class LoadSubscriptionPricesLambda(
    val viewModel: ConfirmPurchaseViewModel
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        viewModel.loadingIndicator.start()
        val mutableStateFlow = viewModel.mutableState
        mutableStateFlow.value = mutableStateFlow.value.copy(
            status = LoadingSubscription.INSTANCE
        )
        // When offline, the method returns before any billing call and leaves the pricing data
        // untouched.
        if (!viewModel.networkMonitoringUtil.isConnected()) {
            mutableStateFlow.value = mutableStateFlow.value.copy(
                status = NoInternetConnection.INSTANCE
            )
            return
        }
        val firebaseRemoteConfig = viewModel.firebaseRemoteConfig
        val signUpScreen = firebaseRemoteConfig.getSignUpScreen()
        viewModel.screenLiveData.postValue(signUpScreen)
        try {
            var monthlyPricingData: MonthlyPricingData? = null
            var yearlyPricingData: YearlyPricingData? = null
            for (product in signUpScreen.products) {
                val subscriptionDetails = viewModel.billingManager.getSubscriptionDetails(
                    product.productId,
                    product.basePlanId,
                    product.offerId
                )
                // Each product is sorted by the time scale of its last pricing phase. A later
                // product with the same time scale overwrites the earlier result, and other scales
                // are skipped. buildPriceDetails reads the monthly plan, so a monthly product must
                // come earlier in the list.
                when (subscriptionDetails.pricingPhases.last().billingPeriod.timeScale) {
                    TimeScale.YEAR -> {
                        yearlyPricingData = ConfirmPurchaseViewModel.buildPriceDetails(viewModel, product, subscriptionDetails)
                    }
                    TimeScale.MONTH -> {
                        monthlyPricingData = ConfirmPurchaseViewModel.buildOffer(viewModel, product, subscriptionDetails)
                    }
                    else -> {}
                }
            }
            val confirmPurchaseState = mutableStateFlow.value
            val currentUser = viewModel.userRepository.getCurrentUser()
            val onboardingState = currentUser?.onboardingState
            var isPersonalised = true
            // A null user or a null onboarding state counts as not personalised.
            if (onboardingState == null || !onboardingState.isPersonalisedOnboardingState) {
                isPersonalised = false
            }
            mutableStateFlow.value = confirmPurchaseState.copy(
                status = IdleSubscription.INSTANCE,
                isPersonalisedOnboarding = isPersonalised,
                monthlyPricingData = monthlyPricingData,
                yearlyPricingData = yearlyPricingData
            )
            viewModel.loadingIndicator.stop()
        } catch (billingException: BillingException) {
            // Code 3 gets its own GoogleAccountMissing status and is not reported. Any other
            // billing error is recorded and shown as PriceFetchError.
            if (billingException.billingError == 3) {
                mutableStateFlow.value = mutableStateFlow.value.copy(
                    status = GoogleAccountMissing.INSTANCE
                )
            } else {
                mutableStateFlow.value = mutableStateFlow.value.copy(
                    status = PriceFetchError.INSTANCE
                )
                viewModel.firebaseCrashlytics.recordException(billingException)
                Timber.e(billingException, "Error while retrieving subscription price")
            }
        }
    }
}
