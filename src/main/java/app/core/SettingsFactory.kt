package app.core

/** A module instance handed to [app.inject.AppComponent]. */
class SettingsFactory
