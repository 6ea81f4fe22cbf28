/*
 * Two outcomes of the trial confirmation, plus an extension that sets an event live data's value.
 */
package app.signup

import app.events.EventLiveData

/**
 * Outcome of confirming the no-commitment trial (NonCommitmentSignupViewModel.result).
 */
enum class ResultStatus {
    SUCCESS,
    FAILURE
}

/** Posts [event] to the observers of this event live data. */
fun <E> EventLiveData<E>.send(event: E) {
    setValue(event)
}
