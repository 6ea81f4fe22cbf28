/*
 * Holds one student's recommendation: identity, chosen program, display texts, animation and
 * landing URL.
 */
package app.subscription2

data class StudentRecommendation(
    val studentId: String,
    val studentName: String,
    val programSelected: String,
    val title: String,
    val subtitle: String,
    val characterAnimation: String,
    val studentLandingUrl: String,
)
