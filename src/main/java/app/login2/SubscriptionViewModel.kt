/*
 * Holds the welcome screen's state in a StateFlow and changes it in response to intents. Most
 * intents set a state at once. The subscription check reads the purchased subscriptions from
 * billing asynchronously, then sets Active, Inactive or Unavailable. A welcome screen analytics
 * event is tracked when the model is created.
 */
package app.login2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import analytics.AnalyticsEventType
import analytics.ParentOnlyAnalyticsTracker
import analytics.SimpleAnalyticsEvent
import app.billing2.BillingRepository
import app.events.BaseViewModel
import com.velnevo.readingeggs.android.domain.billing.BillingException
import logging.Logger

internal class SubscriptionViewModel(

    private val billingManager: BillingRepository,
    analyticsManager: ParentOnlyAnalyticsTracker,
    private val crashlytics: FirebaseCrashlytics

) : BaseViewModel() {

    /**
     * Starts as Dismissed. It is typed Any, so collectors must match on the state objects
     * themselves.
     */
    private val intentState: MutableStateFlow<Any> =
        MutableStateFlow(Dismissed)


    val stateFlow: StateFlow<Any> =
        intentState.asStateFlow()


    /**
     * Runs once per instance, before any intent can be handled.
     */
    init {

        analyticsManager.track(
            SimpleAnalyticsEvent(
                AnalyticsEventType.WELCOME_SCREEN,
                null
            )
        )
    }


    /**
     * Each intent type maps to one state. Only CheckSubscriptionIntent does asynchronous work.
     */
    fun onIntent(intent: WelcomeIntent) {

        // A state set by the other intents can later be overwritten when a launched subscription
        // check finishes.
        when (intent) {

            is LoadingIntent -> {

                intentState.value =
                    Loading
            }

            is CheckSubscriptionIntent -> {

                // Runs asynchronously, so the state keeps its previous value until the billing
                // call returns or fails.
                launch {

                    try {

                        val subscriptions =
                            billingManager.getCurrentlyPurchasedSubscriptions()

                        val hasActiveSubscription =
                            subscriptions.any {
                                subscription ->

                                subscription.isActive
                            }


                        // Active needs at least one active subscription; an empty list, or a list
                        // where none is active, gives Inactive.
                        intentState.value =
                            if (
                                subscriptions.isNotEmpty()
                                && hasActiveSubscription
                            ) {

                                Active

                            } else {

                                Inactive
                            }

                    } catch (exception: BillingException) {

                        // Billing error 3 sets Unavailable and is neither recorded nor logged. Any
                        // other code gives Inactive and is reported.
                        if (
                            exception.billingError
                            ==
                            3
                        ) {

                            intentState.value =
                                Unavailable

                        } else {

                            intentState.value =
                                Inactive

                            crashlytics.recordException(
                                exception
                            )

                            Logger.warn(
                                "Impossible to get the current subscriptions.",
                                exception
                            )
                        }

                    } catch (throwable: Throwable) {

                        intentState.value =
                            Inactive

                        crashlytics.recordException(
                            throwable
                        )

                        Logger.warn(
                            "Impossible to get the current subscriptions.",
                            throwable
                        )
                    }
                }
            }

            is GoBackIntent -> {

                intentState.value =
                    Back
            }

            is DismissWelcomeIntent -> {

                intentState.value =
                    Dismissed
            }
        }
    }
}
