package mk

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope over a given context: work launched in it runs in that context, and the
 * context can be handed to withContext.
 */
class ContextScope(@JvmField val context: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext get() = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$context)"
}
