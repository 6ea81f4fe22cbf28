/*
 * Backs a welcome screen by exposing screen events through a SingleLiveEvent, and sends one
 * analytics event as each instance is constructed.
 */
package com.velnevo.readingeggs.android.features.welcomescreen

import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import billing.BillingManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import viewmodel.BaseViewModel
import viewmodel.SingleLiveEvent
import welcome.ScreenEvent

class WelcomeScreenViewModel(
    private val billingManager: BillingManager,
    private val analyticsManager: AnalyticsManager,
    private val crashlytics: FirebaseCrashlytics?
) : BaseViewModel() {

    val screenEvents = SingleLiveEvent<ScreenEvent>()

    init {
        // Runs during construction, so each new instance sends this event once.
        analyticsManager.track(AnalyticsEvent(3, null))
    }
}
