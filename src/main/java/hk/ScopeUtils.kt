package hk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

/** Helpers of coroutine scopes. */
object ScopeUtils {
    /** Cancels [scope] and every coroutine in it, with [cause] when one is given. */
    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: CancellationException?) {
        scope.cancel(cause)
    }
}
