package com.velnevo.readingeggs.android

import stubs.server.BackendServer

/** Starts the backend replacement and points the app's base URLs at it; [stop] undoes both. */
object TestBackend {
    fun start(): BackendServer = BackendServer().start().also {
        System.setProperty("readingeggs.mobileApiBaseUrl", it.mobileBaseUrl)
        System.setProperty("readingeggs.ssoBaseUrl", it.ssoBaseUrl)
    }

    fun stop(backend: BackendServer) {
        backend.stop()
        System.clearProperty("readingeggs.mobileApiBaseUrl")
        System.clearProperty("readingeggs.ssoBaseUrl")
    }
}
