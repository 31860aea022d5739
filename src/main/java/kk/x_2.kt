package kk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The source flow with [action] run first on each collection (onStart): the action may emit values
 * ahead of the source's own. [h] is the flag word that the minified callers pass beside it.
 */
public class x_2<T>(
    private val i: Flow<*>,
    private val action: suspend (FlowCollector<T>) -> Unit,
    private val h: Int = 0,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        action(collector)
        @Suppress("UNCHECKED_CAST")
        (i as Flow<T>).collect(collector)
    }
}
