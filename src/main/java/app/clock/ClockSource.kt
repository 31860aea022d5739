package app.clock

/** The time that timers count against; the app's is Clock.now. */
fun interface ClockSource {
    fun now(): Long

    companion object {
        @JvmField val SYSTEM: ClockSource = ClockSource { Clock.now() }
    }
}
