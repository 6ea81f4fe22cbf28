package app.repository

import kotlinx.coroutines.CoroutineScope

// Coroutine block that runs the service call and returns its result.
internal fun invokeService(service: ServiceApi): suspend CoroutineScope.() -> Any? = {
    service.fetchResult()
}
