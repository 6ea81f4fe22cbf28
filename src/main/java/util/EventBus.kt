package util

import app.events.EventLiveData

/**
 * App-wide events that screens observe without holding the component that raises them.
 */
object EventBus {
    /** Raised when the user's session has expired; open sheets close on it. */
    val sessionExpiredEvent = EventLiveData<Unit>()
}
