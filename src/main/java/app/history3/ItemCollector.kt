package app.history3

import app.prompts.DeferredValueSupplier
import kotlinx.coroutines.flow.FlowCollector

class ItemCollector(private val source: DeferredValueSupplier) : suspend (FlowCollector<Any?>) -> Unit
{
    /** The form that the flow builders call, with the continuation, which is not used. */
    constructor(source: DeferredValueSupplier, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(source)

    // Emits exactly one value built from the source, then completes.
    override suspend fun invoke(collected: FlowCollector<Any?>)
    {
        collected.emit(DeferredValueSupplier.buildState(source))
    }
}
