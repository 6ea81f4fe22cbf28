/*
 * Models create-account intents as an abstract class. Only the credential submission carries data;
 * the rest are singletons. The companion names are getters that return those singletons, so each
 * name always yields the same instance and can be compared by identity.
 */
package app.signup

/**
 * What the create-account screen sends to PricingViewModel (LambdaAdapter kind 18):
 * SubmitCredentials or one of the singletons below.
 */
abstract class AuthIntent {
    /** The names CreateAccountScreens sends these intents by (it imports AuthIntent as CreateAccountIntent). */
    companion object {
        /** Dismissing a dialog: the status goes back to IdleAccount. */
        val ClearStatus: AuthIntent get() = IdleIntent

        val NavigateBack: AuthIntent get() = NavBackIntent

        /** The retry dialog's confirm: the one intent of kind 18's four that is left (status GoToLogin). */
        val Retry: AuthIntent get() = GoToLoginIntent

        /**
         * Builds a new SubmitCredentials on every call.
         */
        fun CreateAccount(email: String, password: String, isMarketingOptIn: Boolean): AuthIntent =
            SubmitCredentials(email, password, isMarketingOptIn)
    }
}

object NavBackIntent : AuthIntent()

object IdleIntent : AuthIntent()

object GoToLoginIntent : AuthIntent()
