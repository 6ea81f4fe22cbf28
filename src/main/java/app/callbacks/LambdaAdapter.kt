/*
 * Routes a one-argument callback to one of several view models, with the branch chosen by the
 * integer kind fixed at construction. Each call casts its argument to the intent type that branch
 * expects and casts the bound receiver to the matching view model, then hands the intent over. A
 * cast that does not fit throws ClassCastException. The create-account and pricing branches hold
 * their own logic instead of delegating. Kinds 19 and 20 ignore the receiver and only validate a
 * string.
 */
package app.callbacks

import analytics.AnalyticsEventType
import analytics.SimpleAnalyticsEvent
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.auth.ParentIntent as ForgotPasswordIntent
import app.auth.ParentViewModel as ForgotPasswordViewModel
import app.auth.LoginIntent
import app.auth.LoginViewModel
import app.auth.ParentIntent
import app.auth.ParentViewModel
import app.auth.PasswordIntent as SetPasswordIntent
import app.auth.SetPasswordViewModel
import timber.log.Timber
import app.login2.WelcomeIntent
import app.login2.SubscriptionViewModel
import app.onboarding.OnboardingAction
import onboarding.ChildIntroductionViewModel
import app.onboarding.ParentOnboardingAction
import app.onboarding.ParentOnboardingViewModel
import app.signup.AuthIntent
import app.signup.ConfirmPurchaseIntent
import app.signup.ConfirmPurchaseViewModel
import app.signup.CreateAccountIntent
import app.signup.CreateAccountUiState
import app.signup.CreateAccountViewModel
import app.signup.DismissEvent
import app.signup.DismissedState
import app.signup.EmailSignUpCoroutine
import app.signup.GoToLogin.INSTANCE as GoToLogin
import app.signup.GoToLoginIntent
import app.signup.IdleAccount.INSTANCE as IdleAccount
import app.signup.IdleIntent
import app.signup.LoadSourcesCoroutine
import app.signup.NavBack.INSTANCE as NavBack
import app.signup.NavBackIntent
import app.signup.PaywallEvent
import app.signup.PricingViewModel
import app.signup.SaveProfileCoroutine
import app.signup.Signup
import app.signup.SubmitCredentials
import app.signup.SubscriptionStepEvent
import app.signup.SubscriptionStepState
import app.signup.TrialEvent
import app.signup.TrialState
import app.subscription.NextGenSsoSessionManager

/**
 * The six leading parameters go straight to FunctionReferenceImpl, and receiver in invoke is the
 * superclass's bound receiver. Kind is kept only to select the branch in invoke.
 */
class LambdaAdapter(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Most branches return Unit. Kinds 19 and 20 return a Boolean.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {

        // Kinds 10 and 11 run identical code, and each forwards a ParentIntent to
        // ParentViewModel.handleIntent.
        10 -> {
            val intent = p1 as ParentIntent
            val viewModel = (receiver as ParentViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        11 -> {
            val intent = p1 as ParentIntent
            val viewModel = (receiver as ParentViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        12 -> {
            val intent = p1 as LoginIntent
            val viewModel = (receiver as LoginViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        // ForgotPasswordIntent and ForgotPasswordViewModel are import aliases of ParentIntent and
        // ParentViewModel, so this branch takes the same types as kinds 10 and 11.
        13 -> {
            val intent = p1 as ForgotPasswordIntent
            val viewModel = (receiver as ForgotPasswordViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        14 -> {
            val intent = p1 as SetPasswordIntent
            val viewModel = (receiver as SetPasswordViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        15 -> {
            val intent = p1 as CreateAccountIntent
            val viewModel = (receiver as app.signup.OnboardingViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        16 -> {
            val intent = p1 as CreateAccountIntent
            val viewModel = (receiver as CreateAccountViewModel)

            // Dismiss, subscription-step and trial events publish a state by assigning
            // eventFlow.value, and intents not matched below do nothing.
            val flow = viewModel.eventFlow
            when (intent) {
                DismissEvent -> flow.value = DismissedState
                is Signup -> {
                    val firstName = intent.firstName
                    // The email is read from the view model, not the intent, while the other three
                    // fields come from the Signup intent.
                    val email = viewModel.pendingEmail
                    val lastName = intent.lastName
                    val surveyResult = intent.surveyResult

                    Timber.d("beginCompleteParentAccount")

                    // launch returns at once, so the analytics event below is tracked before the
                    // profile save has finished.
                    viewModel.viewModelScope.launch { SaveProfileCoroutine(viewModel, firstName, lastName, email, surveyResult)() }
                    viewModel.analyticsManager.track(
                        SimpleAnalyticsEvent(AnalyticsEventType.COMPLETE_PARENT_ACCOUNT, null)
                    )
                }
                SubscriptionStepEvent -> flow.value = SubscriptionStepState
                TrialEvent -> {
                    (viewModel.userRepository as NextGenSsoSessionManager).logout()
                    flow.value = TrialState
                }
                PaywallEvent -> {
                    // PaywallEvent only starts loading and sets no flow value here.
                    viewModel.viewModelScope.launch { LoadSourcesCoroutine(viewModel)() }
                }
                else -> {}
            }
            Unit
        }

        17 -> {
            val intent = p1 as ConfirmPurchaseIntent
            val viewModel = (receiver as ConfirmPurchaseViewModel)

            viewModel.processIntent(intent)
            Unit
        }

        18 -> {
            val intent = p1 as AuthIntent
            val viewModel = (receiver as PricingViewModel)

            // Credential submission starts sign-up in the view model's scope, and every other
            // AuthIntent rewrites priceState instead.
            if (intent is SubmitCredentials) {
                val email = intent.email
                val password = intent.password

                Timber.d("beginCreateAccount")
                viewModel.viewModelScope.launch { EmailSignUpCoroutine(viewModel, email, password, intent.isMarketingOptIn)() }
            } else {
                // Each case copies the current CreateAccountUiState and replaces only status, so
                // other fields keep their values. priceState.value must hold a
                // CreateAccountUiState, or the cast throws.
                val accountFlow = viewModel.priceState
                when (intent) {
                    is NavBackIntent -> accountFlow.value = (accountFlow.value as CreateAccountUiState).copy(status = NavBack)
                    is IdleIntent -> accountFlow.value = (accountFlow.value as CreateAccountUiState).copy(status = IdleAccount)
                    GoToLoginIntent -> accountFlow.value = (accountFlow.value as CreateAccountUiState).copy(
                        status = GoToLogin)
                    else -> {}
                }
            }
            Unit
        }

        19 -> {
            val email = p1 as String

            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        20 -> {
            val password = p1 as String

            // Only the character count is checked: "abc" gives false, "abcd" gives true, and an
            // empty string gives false.
            password.length >= 4
        }

        // Kinds 22 through 26 run identical code, and each forwards an OnboardingAction to
        // ChildIntroductionViewModel.handleIntent.
        22 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        23 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        24 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        25 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        26 -> {
            val intent = p1 as OnboardingAction
            val viewModel = (receiver as ChildIntroductionViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        // Kinds 27 and 28 run identical code for ParentOnboardingViewModel.
        27 -> {
            val intent = p1 as ParentOnboardingAction
            val viewModel = (receiver as ParentOnboardingViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        28 -> {
            val intent = p1 as ParentOnboardingAction
            val viewModel = (receiver as ParentOnboardingViewModel)

            viewModel.handleIntent(intent)
            Unit
        }

        else -> {
            // Any kind not matched above, such as 21, lands here, casting to WelcomeIntent and
            // calling onIntent rather than handleIntent.
            val intent = p1 as WelcomeIntent
            val viewModel = (receiver as SubscriptionViewModel)

            viewModel.onIntent(intent)
            Unit
        }
    }
}
