package callbacks

/** Told when a piece of work is done; the interface lives in app.messages. */
typealias Callbacks = app.messages.Callbacks
