/*
 * Auth state that carries an email and prints as Success(email=...).
 */
package app.auth

data class EmailSuccessState(
    val email: String,
) : AuthState() {
    override fun toString(): String = "Success(email=$email)"
}
