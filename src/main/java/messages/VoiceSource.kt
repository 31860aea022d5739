package messages

/** Where a voice action comes from, under the name that the car mode screen uses. */
typealias VoiceSource = app.messages.VoiceSource
