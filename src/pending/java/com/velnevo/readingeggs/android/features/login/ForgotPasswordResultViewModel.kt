/*
 * Holds state for the screen that shows the result of a forgot-password request: a loading state,
 * an event for the ForgotPasswordResultStatus and a message that callers set directly.
 */
package com.velnevo.readingeggs.android.features.login

import base.BaseViewModel
import base.Event
import base.LoadingState
import com.velnevo.readingeggs.android.domain.repositories.ParentRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import result.ForgotPasswordResultStatus

internal class ForgotPasswordResultViewModel(
    private val parentRepository: ParentRepository,
    private val crashlytics: FirebaseCrashlytics
) : BaseViewModel() {
    private val loadingState = LoadingState()

    private val resultStatus = Event<ForgotPasswordResultStatus>()

    /**
     * Null until a caller assigns it.
     */
    public var resultMessage: String? = null
}
