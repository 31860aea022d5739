package app.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Scopes for collecting flows. */
object ScopeUtils {
    /** A scope on [dispatcher] whose collectors fail independently of each other. */
    @JvmStatic
    fun launchIn(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
}
