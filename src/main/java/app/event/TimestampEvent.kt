package app.event

/** Id 49: a timing measured by the app: code 2 for a sent message, time in milliseconds. */
class TimestampEvent(@JvmField val code: Int, @JvmField val time: Long) : Event(49) {
    constructor(code: Int, time: Int) : this(code, time.toLong())
}
