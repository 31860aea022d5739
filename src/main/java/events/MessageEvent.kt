package events

/** The event of a message's data arriving, complete or in part (see app.event.ItemDataEvent), as the history screens name it. */
typealias MessageEvent = app.event.ItemDataEvent
