package app.errors

/**
 * Thrown when a signed-in token belongs to neither a parent nor a student.
 */
class InvalidRoleException : Exception()
