/*
 * Data-free confirm-purchase intents as singletons the view model matches by identity.
 */
package app.signup

/**
 * What the confirm-purchase screen sends to ConfirmPurchaseViewModel.processIntent: SubmitTimeScale
 * (buy the chosen plan) or one of the singletons below.
 */
abstract class ConfirmPurchaseIntent

object DismissIntent : ConfirmPurchaseIntent()

/**
 * Distinct from the nested AddChildIntent.ReloadUserIntent in the same package.
 */
object ReloadUserIntent : ConfirmPurchaseIntent()

object CompleteOnboardingIntent : ConfirmPurchaseIntent()

object ErrorDismissedIntent : ConfirmPurchaseIntent()

object TrialConfirmedIntent : ConfirmPurchaseIntent()
