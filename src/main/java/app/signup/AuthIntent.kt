package app.signup

/**
 * What the create-account screen sends to PricingViewModel (LambdaAdapter kind 18):
 * SubmitCredentials or one of the singletons below.
 */
abstract class AuthIntent

object NavBackIntent : AuthIntent()

object IdleIntent : AuthIntent()

object GoToLoginIntent : AuthIntent()
