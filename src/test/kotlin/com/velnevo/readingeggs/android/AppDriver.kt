package com.velnevo.readingeggs.android

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** Drives the running app under Robolectric: lets the main looper run, finds and works Compose nodes. */
object AppDriver {

    /** Runs the main looper (and real time, for network threads) until [condition] holds. */
    fun idleUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "the app did not get there in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Runs [block] with a check of whether the Firebase tracker has been handed an event of a given type: the
     * trackers' own log lines are where the host can see an event handed to an SDK.
     */
    fun watchingFirebaseEvents(block: (tracked: (eventType: String) -> Boolean) -> Unit) {
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(logged) { logged += message } }
        }
        Timber.plant(tree)
        try {
            block { type -> synchronized(logged) { logged.any { it.startsWith("Firebase is tracking event") && "eventType=$type," in it } } }
        } finally {
            Timber.uproot(tree)
        }
    }

    /**
     * Every Compose semantics node shown (in visible views), merged as a user sees them: in the activity's window, then
     * in the other windows on the screen (its dialogs and bottom sheets).
     */
    fun nodes(activity: Activity): List<SemanticsNode> {
        val found = mutableListOf<SemanticsNode>()
        fun addTree(node: SemanticsNode) { found += node; node.children.forEach(::addTree) }
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is ViewRootForTest) addTree(view.semanticsOwner.rootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        val windows = WindowManagerGlobal.getInstance()
        val others = windows.viewRootNames.map(windows::getRootView).filter { it !== activity.window.decorView }
        (listOf(activity.window.decorView) + others).forEach(::walk)
        return found
    }

    fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun textFields(activity: Activity) = nodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    fun type(node: SemanticsNode, text: String) {
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Whether a clickable node labelled [label] is shown and enabled. */
    fun enabled(activity: Activity, label: String) = nodes(activity).any {
        label in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Disabled) == null
    }

    fun click(activity: Activity, label: String) {
        val node = nodes(activity).first { label in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
