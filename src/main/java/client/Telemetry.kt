package client

import app.analytics.WrappedEvent

/**
 * Holds the telemetry events that the app posts until the analytics sender takes them.
 */
object Telemetry {
    private val events = EventQueue()

    @JvmStatic
    fun queue(): EventQueue = events

    /** Events in the order they were posted; [drain] takes them all out. */
    class EventQueue {
        private val pending = ArrayList<WrappedEvent>()

        fun post(event: WrappedEvent) {
            synchronized(pending) { pending.add(event) }
        }

        fun drain(): List<WrappedEvent> = synchronized(pending) {
            val all = ArrayList(pending)
            pending.clear()
            all
        }
    }
}
