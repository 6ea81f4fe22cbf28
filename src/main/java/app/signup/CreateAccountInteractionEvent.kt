/*
 * Each event is a data-free singleton, compared by identity. Sealing the interface makes a when
 * over the events exhaustive, so adding an event forces every such when to handle it.
 */
package app.signup

/**
 * Events of the complete-parent-account screen, held in CreateAccountViewModel.eventFlow and set
 * by LoadSourcesCoroutine and SaveProfileCoroutine.
 */
sealed interface CreateAccountInteractionEvent

object IdleState : CreateAccountInteractionEvent

object FetchSourceFailure : CreateAccountInteractionEvent

object SavingProfile : CreateAccountInteractionEvent

object ProfileSaveFailed : CreateAccountInteractionEvent

object ProfileSaved : CreateAccountInteractionEvent

object DismissedState : CreateAccountInteractionEvent

object SubscriptionStepState : CreateAccountInteractionEvent

object TrialState : CreateAccountInteractionEvent
