package messages

/** A voice message of the history, under the name that the waveform loader uses. */
typealias VoiceHistoryItem = app.items.VoiceMessage
