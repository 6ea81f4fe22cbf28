package buffers

import okio.BufferedSource
import okio.Source
import okio.buffer

/**
 * Stand-in for Okio's buffer() merged by the app's shrinker into app/session/SessionJobBuilder; no registry
 * serves it in this shape. Only the members SessionJobBuilder uses.
 */
object BufferUtils {
    @JvmStatic
    fun buffer(source: Source): BufferedSource = source.buffer()
}
