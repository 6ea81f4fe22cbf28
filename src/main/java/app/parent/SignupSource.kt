package app.parent

/**
 * A "how did you hear about us" choice offered at sign-up.
 */
data class SignupSource(
    val id: Int?,
    val name: String,
    val position: Int,
)
