package app.rive.runtime.kotlin.core

/**
 * Stand-in for the Rive runtime's alignment of an animation in its view (app.rive:rive-android,
 * not served here): only the values the app's code names.
 */
enum class Alignment { BOTTOM_CENTER }
