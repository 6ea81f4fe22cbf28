/*
 * Holds the displayCmpOnlyToEUUsers flag and a nullable reshow interval counted in months.
 */
package app.seltenia

data class GDPROptions(
    val displayCmpOnlyToEUUsers: Boolean,
    val reshowCmpInMonths: Int?
)
