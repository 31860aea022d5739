package app.events

import app.event.Event

/** An event of the client session, under the given id. */
class ClientEvent(type: Int) : Event(type)
