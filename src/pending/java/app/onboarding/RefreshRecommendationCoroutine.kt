/*
 * Reloads the commitment loader with the repository's current count.
 */
package app.onboarding

import app.commitment.CommitmentLoader

suspend fun CommitmentLoader.refreshRecommendation() {
    val currentSchedule = repository.currentCount()
    load(currentSchedule)
}
