package app.crash

/** A module instance handed to [app.inject.AppComponent]. */
class CrashlyticsHolder
