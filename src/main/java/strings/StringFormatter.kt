/*
 * Chains StringBuilder.append calls so Java callers can start a toString in one call and add
 * further label and value pairs to the same builder.
 */
package strings

/**
 * Builds toString text from alternating labels and values.
 */
object StringFormatter {
    /**
     * A null argument appends the text "null", as StringBuilder.append(String?) does.
     */
    @JvmStatic
    fun builderOf(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

    @JvmStatic
    fun appendAll(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builder.append(first).append(second).append(third).append(fourth)
    }
}
