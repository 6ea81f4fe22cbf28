package talvonex

/**
 * A child to add to a parent account.
 */
data class StudentDetails(
    val firstName: String,
    val yearOfBirth: Int,
)
