package filters

import java.io.File
import java.io.FilenameFilter

/**
 * Stand-in for ReLinker's library file filter merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class LibraryFileFilter(private val mappedName: String) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean = name.startsWith(mappedName)
}
