/*
 * A process-wide mutable flag in a singleton; it starts false each time the process starts.
 */
package state

/**
 * Whether the "you're on mute" dialog has been shown in this process; after that it is shown
 * again only on the onboarding screen.
 */
object MuteDialogState {
    var hasShown = false
}
