package app.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CancellationException

/** Makes and cancels the coroutine scopes of plug-ins, view models and jobs. */
object ScopeUtils {
    /** A new scope on the main thread whose children fail apart from each other. */
    @JvmStatic
    fun createScope(): CoroutineScope = app.coroutines.ScopeUtils.createScope(SupervisorJob() + Dispatchers.Main)

    /** Cancels the scope and every coroutine in it. */
    @JvmStatic
    fun cancel(scope: CoroutineScope, cause: CancellationException?) {
        app.coroutines.ScopeUtils.cancel(scope, cause)
    }
}
