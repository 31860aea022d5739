package app.event

/** Id 199: a channel, named by text, changed or is unknown. */
class StringEvent(@JvmField val text: String?) : Event(199)
