package app.bundle

import android.os.Bundle
import app.ui.helpers.hasBundleKey

/**
 * Returns true for keys that are missing from the source bundle.
 */
class BundleKeyFilter(
    val source: Bundle,
    val mode: Int,
) : (String) -> Boolean {
    /**
     * Can be passed straight to filter, e.g. keys.filter(BundleKeyFilter(b, 0)) keeps only keys b
     * lacks.
     */
    override fun invoke(key: String): Boolean {
        return when (mode) {
            0 -> !hasBundleKey(source, key)
            else -> !hasBundleKey(source, key)
        }
    }
}
