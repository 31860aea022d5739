package messages

/** The app's voice message controller, under the name that the notifiers and the UI manager use. */
typealias MessageManager = app.messages.VoiceController
