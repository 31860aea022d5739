package lk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.zip

/**
 * The body of a zip (kk.c1_2 mode 2), run in its own scope: pairs the values of [flow] and
 * [other] in order and hands [transform] of each pair on to [collector], until either flow ends.
 * [transform] is a suspend (first, second) -> result function; [continuation] is unused.
 */
class d0_2(
    private val flow: Flow<Any?>,
    private val other: Flow<Any?>,
    private val collector: FlowCollector<Any?>,
    private val transform: Function3<Any?, Any?, Any?, Any?>,
    @Suppress("unused") private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val combine = transform as suspend (Any?, Any?) -> Any?
        collector.emitAll(flow.zip(other) { first, second -> combine(first, second) })
    }
}
