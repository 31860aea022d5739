package analytics

import app.analytics.MutableEvent
import app.analytics.WrappedEvent

typealias Event = WrappedEvent

/** The finished event of a builder, reported to analytics like the app's other events. */
fun Event(builder: MutableEvent): WrappedEvent = WrappedEvent(builder, 2)
