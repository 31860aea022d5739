package app.flow

/** Runs start with the collector before it collects source, so start's values come first. */
class OnStartFlow<T>(
    private val source: kotlinx.coroutines.flow.Flow<T>,
    private val start: suspend (kotlinx.coroutines.flow.FlowCollector<T>) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        start(collector)
        source.collect(collector)
    }
}
