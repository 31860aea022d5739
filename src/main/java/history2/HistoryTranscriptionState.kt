package history2

/**
 * What a history item shows of its transcription: the text (original or translated), whether
 * loading it failed, the language shown, whether the user can toggle to the other language and
 * whether the text shown is a translation. [id] names the language that the toggle switches to and
 * [expanded] tells whether the translated text is the one open.
 */
data class HistoryTranscriptionState(
    @JvmField val message: String?,
    @JvmField val isError: Boolean,
    @JvmField val selectedLanguage: String?,
    @JvmField val canToggle: Boolean,
    @JvmField val isTranslated: Boolean,
    @JvmField val toggledLanguage: String?,
    @JvmField val id: String? = toggledLanguage,
    @JvmField val expanded: Boolean = isTranslated,
)
