package relink

/**
 * Stand-in for ReLinker's SystemLibraryLoader merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class LibraryLoader(val mode: Int) {
    companion object {
        @JvmStatic
        fun mapLibraryName(libraryName: String): String =
            if (libraryName.startsWith("lib") && libraryName.endsWith(".so")) libraryName else System.mapLibraryName(libraryName)
    }
}
