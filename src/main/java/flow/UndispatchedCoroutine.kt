package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The scope and completion of a block that runs in the caller's context without dispatching: the
 * block's outcome goes straight back to the caller's continuation, as Unit on success.
 */
class UndispatchedCoroutine(
    override val context: CoroutineContext,
    private val caller: Continuation<Unit>,
) : Continuation<Any?>, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context

    override fun resumeWith(result: Result<Any?>) {
        caller.resumeWith(result.map { })
    }
}
