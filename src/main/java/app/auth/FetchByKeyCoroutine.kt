/*
 * Requests a password reset, moving the parent view model's state from loading to email success or
 * failure.
 */
package app.auth

import logging.Logger

internal suspend fun ParentViewModel.fetchByKey(value: String) {
        mutableState.value = PasswordResetLoading

        var forgotEmailStringValue = value
        try {
            // An empty argument falls back to emailState; a non-String value there throws and ends
            // in the failure branch.
            if (forgotEmailStringValue.isEmpty()) {
                forgotEmailStringValue = emailState.value as String
            }
            parentRepository.requestPasswordReset(forgotEmailStringValue)
            mutableState.value = EmailSuccessState(forgotEmailStringValue)
        } catch (throwable: Throwable) {
            mutableState.value = PasswordResetFailure
            firebaseCrashlytics.recordException(throwable)
            Logger.logThrowable(throwable)
        }
    }
