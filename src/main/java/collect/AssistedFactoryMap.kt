/*
 * Builds an ImmutableMap<String, Any> from size key-value pairs laid out flat in one array.
 */
package collect

import com.google.common.collect.ImmutableMap

/** Guava-style creation of an immutable map from alternating keys and values. */
object AssistedFactoryMap {
    @JvmStatic
    fun create(size: Int, alternatingKeysAndValues: Array<Any?>, builder: Any?): ImmutableMap<String, Any> {
        val result = ImmutableMap.builderWithExpectedSize<String, Any>(size)
        for (i in 0 until size) {
            // Pair i sits at 2i and 2i+1; a non-String key or a null value throws.
            result.put(alternatingKeysAndValues[2 * i] as String, alternatingKeysAndValues[2 * i + 1]!!)
        }
        // buildOrThrow rejects a duplicate key with IllegalArgumentException.
        return result.buildOrThrow()
    }
}
