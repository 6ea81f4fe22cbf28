package activity

/**
 * Marker for the main activity; it declares no members of its own.
 */
interface MainActivityCallbacks
