package app.path

/** A module instance handed to [app.inject.AppComponent]. */
class PathFactory
