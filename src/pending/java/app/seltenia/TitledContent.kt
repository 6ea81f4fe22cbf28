/*
 * Pairs a title with ContentType content; it is a plain class, so equality is by identity.
 */
package app.seltenia

class TitledContent(
    val title: String,
    val content: ContentType
)
