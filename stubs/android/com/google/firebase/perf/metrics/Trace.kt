// Stand-in for the unserved Firebase Performance Monitoring SDK (com.google.firebase:firebase-perf):
// only the members the app's code calls. Nothing is uploaded; the trace only keeps its times.
package com.google.firebase.perf.metrics

import android.os.SystemClock

class Trace private constructor(val name: String) {
    var startTimeMillis: Long = 0L
        private set
    var endTimeMillis: Long = 0L
        private set

    /**
     * A second call restarts the clock here; the SDK ignores it.
     */
    fun start() {
        startTimeMillis = SystemClock.elapsedRealtime()
    }

    fun stop() {
        endTimeMillis = SystemClock.elapsedRealtime()
    }

    companion object {
        @JvmStatic
        fun create(name: String): Trace = Trace(name)
    }
}
