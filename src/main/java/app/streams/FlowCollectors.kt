package app.streams

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Collects flows in a scope, so cancelling the scope ends the collection. */
object FlowCollectors {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun collectIn(flow: Flow<*>, scope: CoroutineScope, collector: FlowCollector<*>): Job =
        scope.launch { (flow as Flow<Any?>).collect(collector as FlowCollector<Any?>) }
}
