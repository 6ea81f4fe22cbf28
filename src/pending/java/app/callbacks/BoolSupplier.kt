/*
 * Compares a TextHolder's text with the input text of its latest layout result; tags 0 and 1 both
 * delegate to tag 2 and return false when no holder is given.
 */
package app.callbacks

internal class BoolSupplier(private val source: TextHolder?, private val tag: Int) :
    Function0<Boolean> {
    override fun invoke(): Boolean {
        when (tag) {
            0 -> {
                return if (source != null) BoolSupplier(source, 2).invoke() else false
            }

            1 -> {
                return if (source != null) BoolSupplier(source, 2).invoke() else false
            }
            else -> {
                val holder = source!!
                return holder.text == holder.layoutResult.value?.input?.text

            }
        }
    }
}
