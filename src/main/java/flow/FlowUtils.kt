package flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Helpers of the flow operators in this package. */
object FlowUtils {
    /** Stands for a null element in channels that pair values, where null can't be sent as itself. */
    @JvmField
    val NullValue: Any = Any()

    /**
     * Runs block with value in the given context (the downstream collector's), and returns what it
     * returns. contextElement is the thread context element of that context; withContext restores
     * it with the context.
     */
    @JvmStatic
    suspend fun <V> collectWith(context: CoroutineContext, value: V, contextElement: Any?, block: suspend (V) -> Any?): Any? =
        withContext(context) { block(value) }
}
