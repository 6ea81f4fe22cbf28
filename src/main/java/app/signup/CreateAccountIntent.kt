/*
 * Sealed, so a when over these intents is exhaustive; AddChildIntent extends it, so its intents
 * are cases too.
 */
package app.signup

/**
 * Intents of the complete-parent-account screen, handled for CreateAccountViewModel (its eventFlow
 * gets the matching CreateAccountInteractionEvent).
 */
sealed interface CreateAccountIntent

object DismissEvent : CreateAccountIntent

object SubscriptionStepEvent : CreateAccountIntent

object TrialEvent : CreateAccountIntent

/** Loads the sign-up sources again. */
object PaywallEvent : CreateAccountIntent
