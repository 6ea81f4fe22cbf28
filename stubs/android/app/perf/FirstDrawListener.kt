// Stand-in for the Firebase Performance SDK's first-draw listener (unserved
// com.google.firebase:firebase-perf, merged into the app under this name): runs [callback] once,
// when [view] is first drawn.
package app.perf

import android.view.View
import android.view.ViewTreeObserver

class FirstDrawListener(private val view: View, private val callback: () -> Unit) :
    ViewTreeObserver.OnDrawListener {
    private var done = false

    init {
        view.viewTreeObserver.addOnDrawListener(this)
    }

    override fun onDraw() {
        if (done) return
        done = true
        // A draw listener may not be removed while the tree dispatches onDraw.
        view.post {
            if (view.viewTreeObserver.isAlive) view.viewTreeObserver.removeOnDrawListener(this)
            callback()
        }
    }
}
