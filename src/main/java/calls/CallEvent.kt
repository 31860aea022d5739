package calls

import events.Event

/**
 * A change of one or more calls (event type 7). Unfinished changes are held back and merged,
 * so that a burst of them reaches the listeners as one event; a finished change ends the batch.
 */
class CallEvent(callIds: Collection<String>, finished: Boolean, private val lowPriority: Boolean) : Event(7) {
    private val callIds = LinkedHashSet(callIds)

    @Volatile
    private var finished = finished

    /** The ids of the calls that changed, in the order they were first reported. */
    fun getCallIds(): Set<String> = synchronized(callIds) { LinkedHashSet(callIds) }

    fun isFinished(): Boolean = finished

    /** A low-priority batch waits longer before it is delivered. */
    fun isLowPriority(): Boolean = lowPriority

    /** Takes the calls of [other] into this event; the batch is finished once either is. */
    fun merge(other: CallEvent) {
        val ids = other.getCallIds()
        synchronized(callIds) { callIds.addAll(ids) }
        if (other.isFinished()) finished = true
    }
}
