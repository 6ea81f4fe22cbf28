/*
 * Supplies the application-level component on request by constructing it from new module
 * instances.
 */
package app.module

import android.app.Application
import app.core.SettingsFactory
import app.crash.CrashlyticsHolder
import app.holder.ValueHolder
import app.inject.AppComponent
import app.path.PathFactory
import app.ui.compat.CompatModule
import dagger.hilt.android.internal.managers.ComponentSupplier

/**
 * Builds the application's [AppComponent] with its modules and the application context.
 */
class ModuleHolder(val application: Application, val kind: Int) : ComponentSupplier {
    /**
     * Every call builds a new AppComponent. The 24 arguments are positional, so their order must
     * match AppComponent's constructor, and only CompatModule receives the application.
     */
    override fun get(): Any = AppComponent(
        AppModule(), PathFactory(), AppModule(), AppModule(), ValueHolder(), CompatModule(application),
        PathFactory(), AppModule(), ValueHolder(), PathFactory(), AppModule(), CrashlyticsHolder(),
        AppModule(), AppModule(), PathFactory(), ValueHolder(), SettingsFactory(), AppModule(),
        ValueHolder(), AppModule(), PathFactory(), AppModule(), AppModule(), PathFactory()
    )
}
