package app.metrics

import app.event.Event

/**
 * Records the events that feature usage metrics are built from.
 */
fun interface FeatureMetrics {
    fun record(event: Event)
}
