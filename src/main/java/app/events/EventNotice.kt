package app.events

import app.event.Event

/** A notice on the session's bus that only carries its id. */
class EventNotice(type: Int) : Event(type)
