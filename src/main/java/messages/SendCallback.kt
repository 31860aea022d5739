package messages

/** Told how sending a message ended (see app.messages.SendCallback: complete and finish). */
typealias SendCallback = app.messages.SendCallback
