// Stand-in for the unserved Usercentrics consent SDK (com.usercentrics.sdk): only the members the
// app's consent code calls (app.mediation.ReadyGate). The stand-in is ready as soon as it is
// initialized, so it never raises this itself.
package com.usercentrics.sdk.errors

class NotReadyException : UsercentricsException("Usercentrics is not ready yet", null)
