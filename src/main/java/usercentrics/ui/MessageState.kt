package usercentrics.ui

internal data class MessageState(val text: String) {

    // Same hash as the text followed by six null style fields.
    override fun hashCode(): Int {
        // 887503681 is 31 to the sixth: each null field multiplies by 31 and adds 0.
        return text.hashCode() * 887503681
    }

    override fun toString(): String {
        return "UCFirstLayerMessage(text=$text, customFont=null, customTextSizeInSp=null, customAlignment=null, customTextColor=null, customLinkTextColor=null, customUnderlineLink=null)"
    }
}
