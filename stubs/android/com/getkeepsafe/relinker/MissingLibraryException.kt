package com.getkeepsafe.relinker

/**
 * Stand-in for ReLinker's MissingLibraryException merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class MissingLibraryException(message: String) : RuntimeException(message)
