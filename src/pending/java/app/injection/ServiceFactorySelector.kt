/*
 * Returns one of the objects that need no collaborators, chosen by id. Each call creates a new
 * settings state, class availability, settings cache, JSON parser or fetch policy, or returns the
 * shared Default or Main coroutine dispatcher. The companion holds one preset factory per id, each
 * created with arity 0.
 */
package app.injection

import json.JsonParser
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import reflection.ClassAvailability
import settings.SettingsState
import settingsholder.SettingsCache

/**
 * Builds the dependency selected by [id] that needs no other services.
 */
class ServiceFactorySelector(
    arity: Int,
    val id: Int
) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any {
        // Any id other than 0 to 5 builds a FetchPolicy, which is how FETCH_POLICY with id 6 gets
        // one.
        return when (id) {
            0 -> SettingsState()
            1 -> ClassAvailability()
            2 -> Dispatchers.Default
            3 -> SettingsCache()
            4 -> JsonParser()
            5 -> Dispatchers.Main
            else -> FetchPolicy()
        }
    }

    companion object {
        @JvmField
        val SETTINGS_STATE = ServiceFactorySelector(0, 0)

        @JvmField
        val CLASS_AVAILABILITY = ServiceFactorySelector(0, 1)

        @JvmField
        val DEFAULT_DISPATCHER = ServiceFactorySelector(0, 2)

        @JvmField
        val SETTINGS_CACHE = ServiceFactorySelector(0, 3)

        @JvmField
        val JSON_PARSER = ServiceFactorySelector(0, 4)

        @JvmField
        val MAIN_DISPATCHER = ServiceFactorySelector(0, 5)

        @JvmField
        val FETCH_POLICY = ServiceFactorySelector(0, 6)
    }
}
