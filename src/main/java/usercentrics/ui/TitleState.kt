package usercentrics.ui

internal data class TitleState(val text: String) {

    // Same hash as the text followed by four null style fields.
    override fun hashCode(): Int {
        // 923521 is 31 to the fourth, one factor per null style field.
        return text.hashCode() * 923521
    }

    override fun toString(): String {
        return "UCFirstLayerTitle(text=$text, customFont=null, customTextSizeInSp=null, customTextColor=null, customAlignment=null)"
    }
}
