package history2

/**
 * What a history item shows of its transcription: the text (original or translated), whether
 * loading it failed, the language shown, whether the user can toggle to the other language and
 * whether the text shown is a translation. [id] names the transcription and [expanded] tells
 * whether its text is open.
 */
data class HistoryTranscriptionState(
    @JvmField val message: String?,
    @JvmField val isError: Boolean,
    @JvmField val selectedLanguage: String?,
    @JvmField val canToggle: Boolean,
    @JvmField val isTranslated: Boolean,
    @JvmField val toggledLanguage: String?,
    @JvmField val id: String? = null,
    @JvmField val expanded: Boolean = false,
)
