package com.velnevo.readingeggs.android

import stubs.server.BackendServer

/** The backend replacement for a test class, with the app's base-URL settings pointing at it while it runs. */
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
