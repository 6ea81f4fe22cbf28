/*
 * Holds the account creation screen's status and its optional trial and price text.
 */
package app.signup

data class CreateAccountUiState(
    val trialDuration: String?,
    val subPrice: String?,
    val status: AccountCreationStatus,
)
