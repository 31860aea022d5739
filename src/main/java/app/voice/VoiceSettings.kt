package app.voice

/** The voice message listener of the chat environment. */
typealias VoiceSettings = app.plugins2.ChatEventListener
