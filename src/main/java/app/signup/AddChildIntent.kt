package app.signup

/**
 * Intents of the add-child screen, handled by OnboardingViewModel.handleIntent. They are
 * CreateAccountIntents because the screen's callback passes every intent as one.
 */
sealed interface AddChildIntent : CreateAccountIntent {
    object ReloadUserIntent : AddChildIntent

    object Logout : AddChildIntent

    data class AddChild(val firstName: String, val yearOfBirth: String) : AddChildIntent

    object AddChildAction : AddChildIntent

    object LoadingSubscription : AddChildIntent
}

/** Add-child statuses beyond the account-creation ones (OnboardingViewModel.state). */
object AddChildActionState : AccountCreationStatus()

object LoadingSubscriptionState : AccountCreationStatus()
