package messages

/** Where a voice action comes from, under the name that the SDK helper uses. */
typealias MessageSource = app.messages.VoiceSource
