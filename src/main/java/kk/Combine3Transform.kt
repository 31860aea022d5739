package kk

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The combine step of three flows: emits what [transform] gives for the three latest values. The
 * continuation that the minified callers pass first is not used.
 */
public class Combine3Transform(
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val transform: suspend (Any?, Any?, Any?) -> Any?,
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        collector.emit(transform(values[0], values[1], values[2]))
    }
}
