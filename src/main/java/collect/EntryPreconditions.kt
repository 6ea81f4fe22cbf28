/*
 * Rejects a null key or value with a NullPointerException naming the entry.
 */
package collect

/** Guava-style checks for immutable map entries. */
object EntryPreconditions {
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        // The key is checked first, so when both are null the message reports the key.
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }
}
