/*
 * An ActionBase that carries a ComposeHelpers value as its camera type.
 */
package app.auth

import app.compose.util.ComposeHelpers

class CameraTypeAction(val cameraType: ComposeHelpers) : ActionBase()
