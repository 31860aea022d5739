package od

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Starts a coroutine: [block] runs in [scope] on [context]. [mask] tells which of the optional
 * arguments took their defaults (2: the start mode), so the coroutine starts at once.
 */
object e_2 {
    @JvmStatic
    fun a(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context, block = block)
}
