/*
 * Defines the add-child screen's intents as a sealed interface under CreateAccountIntent, and its
 * extra statuses as AccountCreationStatus singletons. One intent callback and one status handler
 * therefore serve both screens. AddChildDone sits outside the braces but still belongs to the
 * sealed hierarchy.
 */
package app.signup

/**
 * Intents of the add-child screen, handled by OnboardingViewModel.handleIntent. They are
 * CreateAccountIntents because the screen's callback passes every intent as one.
 */
sealed interface AddChildIntent : CreateAccountIntent {
    object ReloadUserIntent : AddChildIntent

    object Logout : AddChildIntent

    /**
     * Carries the form's raw values; the year of birth stays a string here.
     */
    data class AddChild(val firstName: String, val yearOfBirth: String) : AddChildIntent

    object AddChildAction : AddChildIntent

    object LoadingSubscription : AddChildIntent
}

/** Reported once the kidSAFE page has been opened (StateCollector kind 9): the screen is idle again. */
object AddChildDone : AddChildIntent

/**
 * Add-child statuses beyond the account-creation ones (OnboardingViewModel.state), handled by
 * StateCollector kind 9: the child was added and home opens logged in; submitted; the kidSAFE
 * page asked for; logged out.
 */
object AddChildLoginRequested : AccountCreationStatus()

object AddChildSubmitted : AccountCreationStatus()

object AddChildKidSafe : AccountCreationStatus()

object AddChildLogout : AccountCreationStatus()

object LoadingSubscriptionState : AccountCreationStatus()
