package app.history5

/** A pin or unpin event stored in the history, under the name that the pin manager records it by. */
typealias PinEventEntry = PinnedMessage
