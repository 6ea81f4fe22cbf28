package videointro

/**
 * State of the video intro screen. VideoIntroViewModel builds it positionally as
 * VideoUiState(true, null, false, false): loading, no result yet, no error dialog, video not
 * finished.
 */
data class VideoUiState(
    val isLoading: Boolean,
    val dialogState: DialogState?,
    val showErrorDialog: Boolean,
    val isVideoFinished: Boolean
)
