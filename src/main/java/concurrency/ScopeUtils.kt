package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.cancellation.CancellationException

/** Scope and flow helpers for the dispatch tables. */
object ScopeUtils {
    /** Cancels every job of scope. */
    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: CancellationException?) {
        scope.cancel(cause)
    }

    /** The flow of counts that the provider publishes. */
    @JvmStatic
    fun toFlow(provider: app.network.CountFlowProvider): Flow<Int?> = provider.getCountFlow()
}
