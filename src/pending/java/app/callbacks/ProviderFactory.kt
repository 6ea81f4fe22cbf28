/*
 * Returns a default value chosen by providerId: a fixed fill color, null after touching a provided
 * local, a zero packed offset, a lifecycle object, an initializer registry holding a StateModel
 * initializer, or, from id 6 onward, a value from Braze configuration and dispatch helpers.
 * Nothing is cached, so every invoke evaluates its branch again. Any id above 28, including a
 * negative one, falls to the last helper.
 */
package app.callbacks

import app.inject.InitializerRegistry
import app.models.StateModel
import app.paint.Colors
import app.paint.FillColor
import app.runtime.ProvidedLocal
import app.unit.PackedOffset
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.configuration.CachedConfigurationProvider
import com.braze.configuration.RuntimeAppConfigurationProvider

class ProviderFactory(val providerId: Int) : () -> Any? {

    override fun invoke(): Any? =
        when (providerId) {
            0 -> FillColor(Colors.fromArgb(1308617531))

            1 -> {
                // The field is read only for its class initialization.
                val provided: ProvidedLocal = LocalDefaults.provided
                null
            }

            // Ids 2 and 3 produce the same zero offset.
            2 -> PackedOffset(0L)
            3 -> PackedOffset(0L)
            4 -> androidx.lifecycle.f0_2()

            5 -> {
                // The StateModel initializer is added before build, and the built result is
                // returned rather than the registry itself.
                val registry = InitializerRegistry(3)
                val initializer = InitializerLambda(13)
                registry.add(StateModel::class, initializer)
                registry.build()
            }

            6 -> BrazeConfigurationProvider.n()
            7 -> BrazeConfigurationProvider.m()
            8 -> BrazeConfigurationProvider.t()
            9 -> BrazeConfigurationProvider.o()
            10 -> BrazeConfigurationProvider.k()
            11 -> BrazeConfigurationProvider.i()
            12 -> BrazeConfigurationProvider.l()
            13 -> BrazeConfigurationProvider.s()
            14 -> BrazeConfigurationProvider.u()
            15 -> BrazeConfigurationProvider.p()
            16 -> BrazeConfigurationProvider.h()
            17 -> BrazeConfigurationProvider.j()
            18 -> BrazeConfigurationProvider.g()
            19 -> BrazeConfigurationProvider.q()
            20 -> CachedConfigurationProvider.e()
            21 -> CachedConfigurationProvider.a()
            22 -> RuntimeAppConfigurationProvider.b()
            23 -> com.braze.configuration.e_2.b()
            24 -> com.braze.dispatch.c_2.a()
            25 -> com.braze.dispatch.c_2.b()
            26 -> com.braze.dispatch.e_2.a()
            27 -> com.braze.dispatch.f_2.a()
            28 -> com.braze.dispatch.f_2.j()
            else -> com.braze.dispatch.f_2.g()
        }
}
