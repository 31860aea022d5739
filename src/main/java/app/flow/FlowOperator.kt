package app.flow

import kotlinx.coroutines.flow.combine

/** Combines the latest values of first and second through transform, each time either emits. */
class FlowOperator<A, B, R>(
    private val first: kotlinx.coroutines.flow.Flow<A>,
    private val second: kotlinx.coroutines.flow.Flow<B>,
    private val transform: suspend (A, B) -> R
) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        combine(first, second, transform).collect(collector)
    }
}
