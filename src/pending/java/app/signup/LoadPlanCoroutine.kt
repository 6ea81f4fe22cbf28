/*
 * Loads the plan at the loader's current commitment index when run.
 */
package app.signup

import app.commitment.CommitmentLoader

class LoadPlanCoroutine(private val loader: CommitmentLoader) {
    suspend fun run() {
        loader.loadPlan(loader.commitmentState.currentIndex())
    }
}
