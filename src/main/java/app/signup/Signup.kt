/*
 * Carries a name pair and survey result as a CreateAccountIntent.
 */
package app.signup

data class Signup(val firstName: String, val lastName: String, val surveyResult: String) : CreateAccountIntent
