package app.module

/**
 * A module instance handed to [app.inject.AppComponent]; its bindings are built in
 * [app.inject.SwitchingProvider].
 */
class AppModule
