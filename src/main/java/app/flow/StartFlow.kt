package app.flow

import functions.ComposableFunction2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs start with the collector before it collects source. start is a lowered suspending lambda:
 * it is invoked with the collector and the continuation, and may return the suspension marker.
 */
class StartFlow<T>(
    private val source: kotlinx.coroutines.flow.Flow<T>,
    private val start: ComposableFunction2<Any?, Any?, Any?>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> start(collector, continuation) }
        source.collect(collector)
    }
}
