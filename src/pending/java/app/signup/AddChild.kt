/*
 * Carries a child's first name and year of birth, both as text.
 */
package app.signup

data class AddChild(
    val firstName: String,
    val yearOfBirth: String
) : ConsentManager()
