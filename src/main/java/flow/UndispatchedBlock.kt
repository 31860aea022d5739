package flow

import app.flow.FlowCollector
import app.flow.SuspendFlowFunction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A flow body bound to its collector, as a block that runs with a scope and a completion: invoking
 * it runs the body at once in the caller's thread and gives its result, or COROUTINE_SUSPENDED
 * when the body suspends (the completion is resumed later). completion is the continuation the
 * block was created for, kept for the callers that pass one; null when it is run directly.
 */
class UndispatchedBlock(
    private val body: SuspendFlowFunction,
    private val collector: FlowCollector<Any?>,
    val completion: Continuation<Any?>?,
) : (Any?, Continuation<Any?>) -> Any? {
    override fun invoke(scope: Any?, continuation: Continuation<Any?>): Any? {
        val run: suspend () -> Any? = { body.invoke(collector) }
        return run.startCoroutineUninterceptedOrReturn(continuation)
    }
}
