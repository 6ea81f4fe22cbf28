package app.errors

/**
 * Thrown when the Mobile Api answers 401 to a subscription check.
 */
class UnauthorizedException : Exception()
