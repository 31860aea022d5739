package app.buttons2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs when the active monitor's event flow starts: once the monitor is enabled, the start
 * itself counts as one event. The continuation argument is unused.
 */
class ConversationComparator(
    private val monitor: ActiveHealthMonitor,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        if (monitor.enabled) {
            collector.emit(Unit)
        }
    }
}
