package app.collect

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeout
import java.util.concurrent.TimeUnit

/**
 * Body of a flow that re-emits source, and fails with a timeout once the collection has taken
 * longer than timeout in timeUnit.
 */
class TimedCollectBlock(
    private val source: Flow<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val timeUnit: TimeUnit,
    private val timeout: Long
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        withTimeout(timeUnit.toMillis(timeout)) {
            source.collect { collector.emit(it) }
        }
    }
}
