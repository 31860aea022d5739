package app.flow

import functions.ComposableFunction3
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Collects source, then runs onCompletion with the collector and the error that ended collection
 * (null when source finished normally). The error is rethrown after onCompletion has run.
 * onCompletion is a lowered suspending lambda, invoked with the continuation as its last argument.
 */
class CompletionFlow<T>(
    private val source: kotlinx.coroutines.flow.Flow<T>,
    private val onCompletion: ComposableFunction3<Any?, Any?, Any?, Any?>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val error = try {
            source.collect(collector)
            null
        } catch (e: Throwable) {
            e
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> onCompletion(collector, error, continuation.asContinuation2()) }
        if (error != null) throw error
    }
}
