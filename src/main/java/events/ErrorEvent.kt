package events

/** An error event of the chat bus (see app.event.ErrorEvent), as the screen handler and the send-join task name it. */
typealias ErrorEvent = app.event.ErrorEvent
