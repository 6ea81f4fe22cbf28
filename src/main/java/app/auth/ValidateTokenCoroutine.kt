/*
 * The coroutine body for a new-password submit: it calls the repository with the reset code stored
 * on the view model, then writes the outcome to the view model's state.
 */
package app.auth

import com.velnevo.readingeggs.android.domain.repositories.InvalidTokenException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Submits the new password with the view model's reset code; success ends in SuccessState, an
 * invalid token or any other failure in ErrorState (recorded to Crashlytics).
 */
class ValidateTokenCoroutine(
    val viewModel: SetPasswordViewModel,
    val password: String,
    val passwordConfirmation: String,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.parentRepository.setNewPassword(viewModel.resetCode, password, passwordConfirmation)
            // Reached only when setNewPassword returns without throwing.
            viewModel._uiState.value = SuccessState
        } catch (exception: InvalidTokenException) {
            viewModel._uiState.value = ErrorState
            viewModel.firebaseCrashlytics.recordException(exception)
        } catch (throwable: Throwable) {
            viewModel._uiState.value = ErrorState
            viewModel.firebaseCrashlytics.recordException(throwable)
        }
    }
}
