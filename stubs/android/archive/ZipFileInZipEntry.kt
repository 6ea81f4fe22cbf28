package archive

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * Stand-in for ReLinker's ZipFileInZipEntry merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class ZipFileInZipEntry(val zipFile: ZipFile, val zipEntry: ZipEntry)
