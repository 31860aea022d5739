package messages

/** The callbacks of a sent text message, under the name that the message action handler uses. */
typealias Events = app.messages.MessageEvents
