/*
 * Holds the non-commitment screen's parent and user repositories, analytics and Crashlytics, plus
 * a disposable bag and a navigation event stream for the screen to observe; it defines no methods
 * of its own.
 */
package com.velnevo.readingeggs.android.features.register

import com.velnevo.readingeggs.android.domain.repositories.ParentRepository
import com.velnevo.readingeggs.android.domain.repositories.UserRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.AnalyticsManager
import registration.NonCommitmentNavigation
import base.BaseViewModel
import base.DisposableBag
import base.Event

class NonCommitmentViewModel(
    private val parentRepository: ParentRepository,
    private val userRepository: UserRepository,
    val analyticsManager: AnalyticsManager,
    val crashlytics: FirebaseCrashlytics
) : BaseViewModel() {

    val disposables = DisposableBag()
    val navigationEvents = Event<NonCommitmentNavigation>()
}
