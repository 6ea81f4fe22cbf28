/*
 * Defines the messages between the auth screens and their view models: intents go from screen to
 * view model, states come back as observed values, and Event hands out a one-off result a single
 * time. Several state objects are declared outside their sealed parent's body but in the same
 * package, which Kotlin allows, so they still count in exhaustive when checks.
 */
package app.auth

import com.velnevo.readingeggs.android.domain.repositories.UserRepository

/**
 * Intents the login screen sends to [LoginViewModel.handleIntent].
 */
sealed interface LoginIntent {
    object LoginClickedEvent : LoginIntent
    object SwitchSettings : LoginIntent
    /**
     * Holds the credentials as typed; data-class equality compares both fields.
     */
    data class LoginRequest(val username: String, val password: String) : LoginIntent
    object RestorePurchasesCoroutine : LoginIntent
    object ServiceIdStrategy : LoginIntent
    object PurchaseMode : LoginIntent
    object DoeLoginShownEvent : LoginIntent
    object PurchaseOrigin : LoginIntent
    /** The login screen's back button. */
    object BackPressedEvent : LoginIntent
}

/**
 * States of [LoginViewModel.state].
 */
sealed interface LoginViewState {
    object FirstLayerV2 : LoginViewState
    object SwitchSettingsState : LoginViewState
    object ParcelableIntArrayState : LoginViewState
    object RestorePurchasesState : LoginViewState
    object PurchaseModeState : LoginViewState
    object PlanCardState : LoginViewState
    object PurchaseOriginState : LoginViewState
}

/**
 * A value delivered once to its observer.
 */
class Event<T>(val content: T) {
    /**
     * Flipped on the first read and never reset, so every later call returns null; if T is
     * nullable, a null content cannot be told apart from one already handled.
     */
    private var handled = false

    /** The content the first time it is asked for; null after that. */
    fun contentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

/**
 * One-off login results the login screen reacts to.
 */
sealed class LoginEvent {
    class Success(val user: UserRepository.User) : LoginEvent()
    /**
     * errorCode is a plain Int whose meaning is set by whoever posts the event.
     */
    class Error(val errorCode: Int) : LoginEvent()
    object OnBackClick : LoginEvent()
}

/**
 * Intents of the forgot-password screen, sent to [ParentViewModel.handleIntent].
 */
sealed interface ParentIntent {
    /**
     * email may be null, so the handler gets the field's raw value and must cope with a missing
     * address.
     */
    data class SubmitEmailEvent(val email: String?) : ParentIntent
    object Cancel : ParentIntent
    object RetryIntent : ParentIntent
}

/**
 * States of [ParentViewModel.uiState].
 */
sealed class ParentViewState {
    object ParentCategory : ParentViewState()
    object ChildCategory : ParentViewState()
}

/** Base of the forgot-password states set by fetchByKey. */
typealias AuthState = ParentViewState

/** The reset request is in flight. */
object PasswordResetLoading : ParentViewState()

/** The reset request failed. */
object PasswordResetFailure : ParentViewState()

/**
 * States of the reset-password screen ([SetPasswordViewModel.readOnlyState]).
 */
sealed interface PasswordState

/**
 * The four reset-password states are separate top-level objects, so a when over PasswordState must
 * cover LoadingState, ErrorState, IdleState and SuccessState.
 */
object LoadingState : PasswordState

object ErrorState : PasswordState

object IdleState : PasswordState

object SuccessState : PasswordState

/**
 * Intents of the reset-password screen, sent to [SetPasswordViewModel.handleIntent].
 */
sealed interface PasswordIntent

/**
 * Carries both fields as typed; nothing here compares them.
 */
data class SubmitNewPassword(val password: String, val passwordConfirmation: String) : PasswordIntent

object BackIntent : PasswordIntent

object CancelIntent : PasswordIntent

/** Set by checkSubscriptions when purchases exist. */
object SignUpState : LoginViewState

/** Set by checkSubscriptions when there are no purchases or the lookup failed. */
object WithoutSubscription : LoginViewState

/** Set by checkSubscriptions on billing error 3. */
object ActiveSubscriptionsState : LoginViewState

/** Failed login states; the login screen shows its error dialog for each. */
sealed interface LoginErrorState : LoginViewState

/** A login is in progress. */
object Loading : LoginViewState

/** The login finished and the user is stored. */
object Success : LoginViewState

/** The account's role may not use the app. */
object InvalidRole : LoginErrorState

/** Wrong username or password. */
object IncorrectLogin : LoginErrorState

/** Any other login failure. */
object Failure : LoginErrorState
