package hk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/** Makes and ends coroutine scopes. */
object m0_2 {
    /** A new scope that runs its coroutines in [context], with a job of its own. */
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** Cancels [scope] and every coroutine in it, with [cause] when one is given. */
    @JvmStatic
    fun c(scope: CoroutineScope, cause: CancellationException?) {
        scope.cancel(cause)
    }
}
