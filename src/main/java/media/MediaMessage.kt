package media

/** A message that carries media, under the name that the activity tasks use. */
typealias MediaMessage = app.messages.MediaMessage
