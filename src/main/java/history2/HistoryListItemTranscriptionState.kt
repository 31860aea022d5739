/*
 * Holds one history item's transcription state: error, message, languages and translation toggle.
 */
package history2

data class HistoryListItemTranscriptionState(
    val error: Boolean,
    val message: String?,
    val language: String?,
    val translated: Boolean,
    val toggleShown: Boolean,
    val toggleLanguage: String?
)
