/*
 * Holds state for the forgot-password form: a private email input whose mapped value becomes
 * emailError, a plain email string, a loading state and a reset status event.
 */
package com.velnevo.readingeggs.android.features.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import base.Event
import base.LoadingState
import com.velnevo.readingeggs.android.domain.repositories.ParentRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import result.ForgotPasswordStatus

internal class ForgotPasswordViewModel (
    private val parentRepository: ParentRepository,
    private val crashlytics: FirebaseCrashlytics
) : BaseViewModel() {

    private val loadingState = LoadingState()

    private val resetResult = Event<ForgotPasswordStatus>()

    private val emailInput = MutableLiveData<String>()

    /**
     * LiveData.map recomputes only while emailError has an active observer and after emailInput
     * has received a value.
     */
    public val emailError = emailInput.map { it.emailValidator() }

    /**
     * Not linked to emailInput; setting one does not update the other.
     */
    public var email = ""

}
