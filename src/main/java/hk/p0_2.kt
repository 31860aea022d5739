package hk

import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Starts coroutines and moves work between contexts. */
object p0_2 {
    /**
     * Launches [block] in [scope]. Bit 1 of [mask] drops [context], bit 2 drops [start], as a
     * call that left them out passes them.
     */
    @JvmStatic
    fun q(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = CoroutineLauncher.launch(scope, context, start, block, mask)

    /** A new active job with no parent, such as the job of a scope that is made for one task. */
    @JvmStatic
    fun d(): Job = Job()

    /** Runs [block] in [context] and gives its result. */
    @JvmStatic
    suspend fun <T> y(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
