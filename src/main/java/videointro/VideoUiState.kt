package videointro

/**
 * State of the video intro screen. VideoIntroViewModel builds it positionally as
 * VideoUiState(true, null, false, false): loading, no result yet, video not finished, no error
 * dialog. The compiled screen reads the third field for its overlay and the fourth for its dialog.
 */
data class VideoUiState(
    val isLoading: Boolean,
    val dialogState: DialogState?,
    val isVideoFinished: Boolean,
    val showErrorDialog: Boolean
)
