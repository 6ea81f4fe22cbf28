/*
 * Holds state for the reset-password form: a loading state, a ResetPasswordStatus event, a private
 * email input, an emailError string and a plain email value.
 */
package com.velnevo.readingeggs.android.features.login

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.Event
import base.LoadingState
import com.velnevo.readingeggs.android.domain.repositories.ParentRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import result.ResetPasswordStatus

internal class ResetPasswordViewModel(
    private val parentRepository: ParentRepository,
    private val crashlytics: FirebaseCrashlytics
) : BaseViewModel() {
    private val loadingState = LoadingState()

    private val resetResult = Event<ResetPasswordStatus>()

    private val emailInput = MutableLiveData<String>()

    /**
     * Unlike the forgot-password form, this error is not derived from emailInput; it changes only
     * when a caller sets it.
     */
    val emailError = MutableLiveData<String>()

    var email = ""
}
