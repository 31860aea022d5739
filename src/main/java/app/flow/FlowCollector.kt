package app.flow

import app.dispatch.Continuation2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The app's flow collector: a kotlinx collector under the app's name, so that Java collectors that
 * implement emit(value, continuation) and Kotlin flows share one type.
 *
 * A collector implements one of the two forms of emit; each form calls through to the other.
 */
interface FlowCollector<in T> : kotlinx.coroutines.flow.FlowCollector<T> {
    /** The form that the app's Java collectors implement: returns the result or COROUTINE_SUSPENDED. */
    @Suppress("UNCHECKED_CAST")
    fun emit(value: Any?, continuation: Continuation2): Any? =
        (suspend { emit(value as T) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    override suspend fun emit(value: T) {
        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            emit(value, cont as? Continuation2 ?: object : Continuation2 {
                override val context: CoroutineContext get() = cont.context
                override fun resumeWith(result: Result<Any?>) = cont.resumeWith(result)
            })
        }
    }
}
