package time

/** A source of the current time. */
interface Clock {
    /** The current time in milliseconds since the epoch. */
    fun getTime(): Long
}
