package hk

import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Starts coroutines. */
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
}
