package app.timing

/** An entry that carries the time, in milliseconds, at which it was made. */
interface TimedEntry {
    val time: Long
}
