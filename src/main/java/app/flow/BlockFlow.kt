package app.flow

/** A flow whose collection runs block with the collector. */
class BlockFlow(private val block: suspend (kotlinx.coroutines.flow.FlowCollector<Any?>) -> Unit) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        block(collector)
    }
}
