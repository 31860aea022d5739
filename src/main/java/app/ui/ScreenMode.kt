package app.ui

/** What the history screen panel shows: the message history or the texting view. */
enum class ScreenMode {
    HISTORY,
    TEXTING,
}
