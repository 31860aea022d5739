package analytics

import app.analytics.MutableEvent
import app.analytics.WrappedEvent

/**
 * An event handed to analytics to be sent later; kind selects how the event is wrapped.
 */
class AnalyticsEventTask(@JvmField val event: MutableEvent, @JvmField val kind: Int) {
    /** The event as the analytics sinks take it. */
    fun toEvent(): WrappedEvent = WrappedEvent(event, kind)
}
