// Stand-in for the unserved Firebase Remote Config SDK (com.google.firebase:firebase-config):
// only the members the app's code calls. There is no server: values come from the defaults set
// through setDefaultsAsync and are kept in memory; the real-time update listeners are told once,
// on the main thread, that a fetch finished with no changed keys.
package com.google.firebase.remoteconfig

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()
    private val listeners = ArrayList<ConfigUpdateListener>()

    val info = FirebaseRemoteConfigInfo()

    /** Reads the `<defaultsMap><entry><key/><value/></entry>...` XML resource into memory. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        // The resource is parsed on the calling thread and the returned task is already complete,
        // whereas the SDK sets defaults in the background.
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null) {
                        defaults[key] = value ?: ""
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            event = parser.next()
        }
        return Tasks.forResult(null)
    }

    /** Defaults from a map, as the SDK's overload; values are kept as their strings. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun getString(key: String): String = activated[key] ?: defaults[key] ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean {
        val value = activated[key] ?: defaults[key] ?: return DEFAULT_VALUE_FOR_BOOLEAN
        return value.trim().lowercase() in TRUE_VALUES
    }

    /** Nothing is ever fetched, so there is nothing new to activate. */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        synchronized(listeners) { listeners.add(listener) }
        Handler(Looper.getMainLooper()).post {
            info.lastFetchStatus = LAST_FETCH_STATUS_SUCCESS
            val registered = synchronized(listeners) { listeners.contains(listener) }
            if (registered) listener.onUpdate(ConfigUpdate(emptySet()))
        }
        return ConfigUpdateListenerRegistration { synchronized(listeners) { listeners.remove(listener) } }
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0

        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")

        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig().also { instance = it }
    }
}
