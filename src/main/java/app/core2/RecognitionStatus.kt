package app.core2

/**
 * The statuses that the model loader (ModelInitStarter) publishes through SpeechRecognizer.setStatus.
 */
sealed interface RecognitionStatus : Listener {
    /** The model could not be prepared. */
    object Error : RecognitionStatus
    /** No storage folder for the model. */
    object ErrorStorage : RecognitionStatus
    /** The model is being downloaded. */
    object Downloading : RecognitionStatus
    /** The model download failed. */
    object ErrorDownloading : RecognitionStatus
    /** No model is stored and none is downloaded. */
    object MissingData : RecognitionStatus
    /** The stored model is being loaded. */
    object Loading : RecognitionStatus
    /** The model is loaded and ready to listen. */
    object Ready : RecognitionStatus
    /** The native context could not be created from the model. */
    object ErrorInit : RecognitionStatus
}
