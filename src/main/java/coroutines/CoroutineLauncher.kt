package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

/**
 * Starts coroutines, under the name that the screens (Kotlin and Java) use: each call goes to
 * app.coroutines.CoroutineLauncher, with the same masked arguments (bit 1: the context, bit 2:
 * the start take their defaults).
 */
object CoroutineLauncher {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = app.coroutines.CoroutineLauncher.launch(scope, context, start, block, mask)

    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        app.coroutines.CoroutineLauncher.launch(scope, block)
}
