/*
 * Two outcomes with no payload, so a failure carries no error detail.
 */
package videointro

/**
 * Result of loading the logged-in user (SaveUserCoroutine), awaited by LoadStateCoroutine.
 */
enum class DialogState {
    SUCCEEDED,
    FAILED
}
