/*
 * Carries the sign-up form values as an auth intent; its text form hides the password.
 */
package app.signup

data class SubmitCredentials(
    val email: String,
    val password: String,
    val isMarketingOptIn: Boolean
) : AuthIntent() {
    override fun toString(): String =
        "Submit(email=$email, password=***, isMarketingOptIn=$isMarketingOptIn)"
}
