/*
 * Sets the login view model's state from the user's current store subscriptions: any purchased
 * subscription gives SignUpState, none gives WithoutSubscription, and errors fall back to
 * WithoutSubscription after being logged.
 */
package app.auth

import logging.Logger
import com.velnevo.readingeggs.android.domain.billing.BillingException

internal suspend fun LoginViewModel.checkSubscriptions() {
        try {
            val purchasedSubscription = billingManager.getCurrentlyPurchasedSubscriptions()
            if (purchasedSubscription.isNotEmpty()) {
                mutableState.value = SignUpState
            } else {
                mutableState.value = WithoutSubscription
            }
        } catch (exception: BillingException) {
            // Billing error code 3 is its own case and sets ActiveSubscriptionsState without
            // logging; any other billing error is recorded like a general failure.
            if (exception.billingError == 3){
                mutableState.value = ActiveSubscriptionsState
            }else{
                mutableState.value = WithoutSubscription
                firebaseCrashlytics.recordException(exception)
                Logger.logFailure("Impossible to get the current subscriptions.", exception)
            }
        } catch (throwable: Throwable) {
            mutableState.value = WithoutSubscription
            firebaseCrashlytics.recordException(throwable)
            Logger.logFailure("Impossible to get the current subscriptions.", throwable)
        }
    }
