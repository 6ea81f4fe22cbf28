package elf

import java.io.Closeable
import java.io.File

/**
 * Stand-in for ReLinker's ElfParser merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class ElfReader(val file: File) : Closeable {
    /** The DT_NEEDED entries; this stand-in reads none. */
    fun neededLibraries(): List<String> = emptyList()

    /**
     * Closes nothing, unlike ReLinker's ElfParser, which closes the file channel it opened.
     */
    override fun close() {}
}
