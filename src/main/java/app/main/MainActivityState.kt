/*
 * Two-valued state the main view model emits to flag a pending deep link.
 */
package app.main

/**
 * What the main view model's state flow carries: Trigger when a deep link waits to be opened,
 * Unused at the start and again once the trigger has been handled.
 */
enum class MainActivityState {
    Unused,
    Trigger
}
