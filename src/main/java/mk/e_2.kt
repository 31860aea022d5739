package mk

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope over a given context: work launched in it runs in that context, and the
 * context (h) can be handed to withContext.
 */
class e_2(@JvmField val h: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = h

    override fun toString(): String = "CoroutineScope(coroutineContext=$h)"
}
