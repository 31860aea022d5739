package translation

/** The text of a message to show and whether it is translated: the history's transcription state. */
typealias TranslationResult = history2.HistoryTranscriptionState
