package app.history3

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reloads the history page of the factory's contact on every bus event and emits it. The contact
 * stays the one captured when the factory's flow was built; with no contact nothing is emitted.
 */
class HistoryEventFlow(
    private val events: Flow<*>,
    private val factory: HistoryListFlowFactory,
    private val forceRefresh: Boolean,
) : AbstractFlow<HistoryState>() {
    override suspend fun collectSafely(collector: FlowCollector<HistoryState>) {
        events.collect {
            if (factory.lastContact != null) {
                collector.emit(factory.nextPage())
            }
        }
    }
}
