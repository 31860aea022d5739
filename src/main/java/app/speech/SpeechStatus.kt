package app.speech

/** How a speak request ended. */
enum class SpeechStatus {
    Success,
    Error,
    /** The engine has no voice data for the requested language. */
    MissingLanguageData
}
