package app.collect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Coroutine body, launched in a fragment's lifecycle scope, that collects flow into collector. */
class FragmentCollectBlock(
    private val flow: Flow<*>,
    private val collector: FlowCollector<*>?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val target = collector as FlowCollector<Any?>?
        flow.collect { target?.emit(it) }
    }
}
