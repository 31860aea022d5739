package app.event

/** Id 176: a text such as a notification id to act on. */
class PlainTextEvent(@JvmField val text: String) : Event(176)
