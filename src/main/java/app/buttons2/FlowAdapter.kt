package app.buttons2

import app.chat.ConversationState
import app.net.State2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Picks the connection state events out of the bus events of [source]: kind 0 passes on each
 * event that reports the connection being rebuilt, any other kind each event that reports it up
 * again.
 */
class FlowAdapter(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            if (value is ConversationState) {
                val reconnecting = value.isLoaded || value.state == State2.RECONNECTING
                if (reconnecting == (kind == 0)) {
                    collector.emit(value)
                }
            }
        }
    }
}
