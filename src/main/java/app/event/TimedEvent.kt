package app.event

import app.contacts.Contact

/** Id 198: a channel's time-bound state (such as a block) changed. */
class TimedEvent(@JvmField val contact: Contact) : Event(198)
