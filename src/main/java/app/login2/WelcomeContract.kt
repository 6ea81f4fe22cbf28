package app.login2

/**
 * Intents the welcome screen sends to [SubscriptionViewModel.onIntent].
 */
sealed interface TcfSpecialFeatureConsent

object TcfPurposeConsent : TcfSpecialFeatureConsent

object ConsentManager : TcfSpecialFeatureConsent

object PurposeOrigin : TcfSpecialFeatureConsent

object Service : TcfSpecialFeatureConsent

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
