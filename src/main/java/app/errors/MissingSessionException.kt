package app.errors

/**
 * Thrown when a call needs the SSO access token and none is stored.
 */
object MissingSessionException : Exception("No SSO session")
