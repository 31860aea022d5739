package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

/**
 * Creates and cancels coroutine scopes. ScopeUtils(context) and ScopeUtils.createScope(context)
 * give a scope over context, with a Job added when context has none.
 */
object ScopeUtils {
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)

    operator fun invoke(context: CoroutineContext): CoroutineScope = createScope(context)

    /** Cancels scope and all its children; a null cause cancels without one. */
    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: CancellationException?) {
        scope.cancel(cause)
    }
}
