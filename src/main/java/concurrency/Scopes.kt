@file:JvmName("Scopes")

package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/** A scope that runs on context and whose jobs fail independently. */
fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(SupervisorJob() + context)

/** Cancels every job of the scope. */
fun CoroutineScope.cancelScope(cause: CancellationException?) {
    cancel(cause)
}

/** Starts block in the scope. */
fun CoroutineScope.startJob(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
