/*
 * Declares the welcome screen's one-way contract: object intents go into SubscriptionViewModel,
 * and object states come back through its state flow. Both types are sealed, so a when over either
 * can be checked for exhaustiveness.
 */
package app.login2

/**
 * Intents the welcome screen sends to [SubscriptionViewModel.onIntent].
 */
sealed interface WelcomeIntent

object LoadingIntent : WelcomeIntent

object CheckSubscriptionIntent : WelcomeIntent

object GoBackIntent : WelcomeIntent

object DismissWelcomeIntent : WelcomeIntent

/**
 * States of [SubscriptionViewModel.stateFlow].
 */
sealed interface WelcomeSubscriptionState

object Dismissed : WelcomeSubscriptionState

object Loading : WelcomeSubscriptionState

object Active : WelcomeSubscriptionState

object Inactive : WelcomeSubscriptionState

object Unavailable : WelcomeSubscriptionState

object Back : WelcomeSubscriptionState
