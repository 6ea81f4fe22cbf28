package install

import android.content.Context
import archive.ZipFileInZipEntry
import java.io.Closeable
import java.util.zip.ZipFile

/**
 * Stand-in for ReLinker's ApkLibraryInstaller merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
class ApkLibraryInstaller(val mode: Int) {
    companion object {
        /** Looks for lib/<abi>/<name> in the app's APK, trying the ABIs in order. */
        @JvmStatic
        fun findLibrary(context: Context, abis: Array<String>, mappedName: String, instance: Any?): ZipFileInZipEntry? {
            // Unlike ReLinker, only the base APK is searched and it is opened just once.
            val zipFile = ZipFile(context.applicationInfo.sourceDir)
            for (abi in abis) {
                val entry = zipFile.getEntry("lib/$abi/$mappedName")
                if (entry != null) return ZipFileInZipEntry(zipFile, entry)
            }
            zipFile.close()
            return null
        }

        /**
         * Gives whole entry paths, not the ABI names that ReLinker extracts from them.
         */
        @JvmStatic
        fun listLibraries(context: Context, mappedName: String): Array<String> =
            ZipFile(context.applicationInfo.sourceDir).use { zip ->
                zip.entries().toList().map { it.name }.filter { it.startsWith("lib/") && it.endsWith("/$mappedName") }.toTypedArray()
            }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: Exception) {
            }
        }
    }
}
