package app.history.viewstate

/**
 * A voice message row, pending while it is recorded or completed.
 */
abstract class VoiceHistoryItemViewState : HistoryItemViewState()
