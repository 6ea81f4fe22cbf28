package app.signup

/**
 * Status events of the complete-parent-account screen (CreateAccountViewModel's event live data).
 */
sealed interface CreateAccountStatus
