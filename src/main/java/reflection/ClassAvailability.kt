/*
 * Reports whether Class.forName can load the named class, mapping any thrown Exception to false.
 */
package reflection

object ClassAvailability {
    fun isClassAvailable(className: String): Boolean = try {
        Class.forName(className)

        true
    } catch (e: Exception) {
        false
    }
}
