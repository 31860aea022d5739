package app.upload

import app.telemetry.DropReason

/**
 * Uploads telemetry events. Events whose upload failed are kept in [store] for the next try, and
 * events that were dropped are counted in [metrics].
 */
class EventUploader {
    @JvmField val store = FailedEventStore()
    @JvmField val metrics = DropMetrics()

    /** Telemetry events whose upload failed, oldest first. */
    class FailedEventStore {
        private val failed = ArrayList<Any>()

        fun recordFailures(events: Iterable<Any>) {
            synchronized(failed) { failed.addAll(events) }
        }

        /** The stored events, which the store gives up. */
        fun takeFailures(): List<Any> = synchronized(failed) { ArrayList(failed).also { failed.clear() } }
    }

    /** How many events were dropped, by reason and event key. */
    class DropMetrics {
        private val counts = HashMap<Pair<DropReason, String>, Long>()

        fun recordDropped(count: Long, reason: DropReason, key: String) {
            synchronized(counts) { counts[reason to key] = (counts[reason to key] ?: 0L) + count }
        }

        fun droppedCount(reason: DropReason, key: String): Long = synchronized(counts) { counts[reason to key] ?: 0L }
    }
}
