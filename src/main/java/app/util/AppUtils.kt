/*
 * Wraps a SwitchingProvider for the id in DoubleCheck, so each returned provider builds its object
 * once and then returns that same instance.
 */
package app.util

import app.inject.AppComponent
import app.inject.SwitchingProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Scoped bindings of [AppComponent]: the binding with the given id, built once.
 */
object AppUtils {
    @JvmStatic
    fun c(component: AppComponent, id: Int): Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>(component, id))
}
