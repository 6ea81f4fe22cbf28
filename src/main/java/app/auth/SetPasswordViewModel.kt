/*
 * View model for a set-password screen that turns intents into a PasswordState published through a
 * StateFlow. It starts in LoadingState. resetCode must be assigned before a SubmitNewPassword
 * intent arrives: a blank code moves the state to ErrorState, and a non-blank one launches
 * ValidateTokenCoroutine with both passwords. Back and cancel intents only reset the state, to
 * LoadingState and IdleState.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import app.events.BaseViewModel
import app.events.EventEmitter
import app.events.EventLiveData
import app.subscription.ParentRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SetPasswordViewModel(
    val parentRepository: ParentRepository,
    val firebaseCrashlytics: FirebaseCrashlytics,
) : BaseViewModel() {
    init {
        // Created for its side effects only; the instance is not kept.
        EventEmitter()
    }

    private val _eventChannel = EventLiveData<Any>()
    val _uiState = MutableStateFlow<PasswordState>(LoadingState)
    /**
     * Read-only view of _uiState, so collectors see every state change.
     */
    val readOnlyState: StateFlow<PasswordState> = _uiState.asStateFlow()

    init {
        // Created for their side effects only; the instances are not kept.
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    /**
     * Starts empty, which counts as blank, so a submit sent before this is set always ends in
     * ErrorState.
     */
    var resetCode: String = ""

    fun handleIntent(intent: PasswordIntent) {
        when (intent) {
            is SubmitNewPassword -> {
                val newPassword = intent.password
                val confirmPassword = intent.passwordConfirmation
                // isBlank also rejects a code made only of whitespace, such as "  ".
                if (resetCode.isBlank()) {
                    _uiState.value = ErrorState
                } else {
                    // The two passwords are handed on unchanged, and this method does not compare
                    // them.
                    launch(block = ValidateTokenCoroutine(this, newPassword, confirmPassword, null))
                }
            }
            BackIntent -> {
                _uiState.value = LoadingState
            }
            CancelIntent -> {
                _uiState.value = IdleState
            }
        }
    }
}
