package app.network3

internal object EmailFormatter : (TemplateNamePair) -> String {
    override fun invoke(pair: TemplateNamePair): String {
        return buildString {
            append(pair.name)
            append("@")
            append(pair.domain)
        }
    }
}
