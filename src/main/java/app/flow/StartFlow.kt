package app.flow

import app.dispatch.Continuation2
import functions.ComposableFunction2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs start with the collector before it collects source. start is a lowered suspending lambda:
 * it is invoked with the collector and the continuation, and may return the suspension marker.
 */
class StartFlow<T>(
    private val source: kotlinx.coroutines.flow.Flow<T>,
    private val start: ComposableFunction2<Any?, Any?, Any?>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> start(collector, continuation.asContinuation2()) }
        source.collect(collector)
    }
}

/** The continuation as the app's lowered lambdas take it (they cast their last argument to Continuation2). */
internal fun Continuation<Any?>.asContinuation2(): Continuation2 = this as? Continuation2 ?: object : Continuation2 {
    override val context: CoroutineContext get() = this@asContinuation2.context
    override fun resumeWith(result: Result<Any?>) = this@asContinuation2.resumeWith(result)
}
